/*
 * Uploads a batch of files by passing the whole list to the file repository in one call.
 */
package ru.cyritec.support.domain.interactor

import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.repository.FileRepository

class UploadFileUseCase(
    private val fileRepository: FileRepository
) {

    fun uploadAll(files: List<File>) = fileRepository.uploadAll(files)
}
