package ru.cyritec.support.data.file

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.zip
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.support.data.network.SupportService
import ru.cyritec.support.data.network.request.UploadRequest
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.repository.FileRepository

/**
 * Реализация репозитория при работе с файлами
 *
 * @property retro сетевой клиент, через который получается [SupportService]
 * @property requestMapper маппер из сущности файла в запрос на отправку этого файла
 */
class FileRepositoryImpl(
    private val retro: NetworkClient,
    private val requestMapper: Mapper<File, UploadRequest>
) : FileRepository {

    /**
     * Функция позволяющая скачать файл со стороны сервера по предоставленным данным
     *
     * @param file данные для нахождения файла на удалённом сервере
     */
    override fun download(file: File): Flow<File> = flow {
        // Runs only when the flow is collected, so each collector sends its own request.
        val supportService = retro.getClientSingle(SupportService::class.java)

        val response = supportService.downloadDocument(file.id, file.name)

        response.asFlow().collect {
            // Keeps the caller's id, name and path; only the data comes from the response's fileBody.
            emit(file.copy(data = it.fileBody))
        }
    }

    /**
     * Функция позволяющая загрузить файл на удалённый сервер
     *
     * @param file данные о загружаемом файле
     */
    override fun upload(file: File): Flow<File> = flow {
        val request = requestMapper.transform(file)
        val supportService = retro.getClientSingle(SupportService::class.java)

        // A missing or non-numeric token below gives the file id 0 instead of an error.
        val response = supportService.uploadDocument(request)

        // идентификатор загруженного файла приходит в fileTokens
        response.asFlow(true)
            .collect { emit(file.copy(id = it.fileTokens?.toLongOrNull() ?: 0)) }
    }

    /**
     * Функция позволяющая загрузить список файлов на удалённый сервер
     *
     * @param files список загружаемых файлов
     */
    override fun uploadAll(files: List<File>): Flow<List<File>> {
        // One upload flow per file; zip joins their results, and the identity lambda returns the
        // combined list unchanged.
        return zip(files.map { upload(it) }) { it }
    }
}
