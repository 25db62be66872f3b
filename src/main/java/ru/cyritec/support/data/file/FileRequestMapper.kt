package ru.cyritec.support.data.file

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.util.toLatin
import ru.cyritec.support.data.network.request.UploadRequest
import ru.cyritec.support.domain.entity.File

/**
 * Маппер из сущности файла в его запрос
 *
 * @param fileEncoder кодировщик содержимого файла в строку Base64
 */
class FileRequestMapper(private val fileEncoder: FileEncoder) : Mapper<File, UploadRequest> {

    override fun transform(value: File): UploadRequest {
        // The name is converted to Latin characters before it is sent.
        val fileName = value.name.toLatin()
        // If the encoder returns null, an empty body is sent instead of failing.
        val fileBody = fileEncoder.getBase64(value.path).orEmpty()
        return UploadRequest(fileBody, fileName)
    }
}
