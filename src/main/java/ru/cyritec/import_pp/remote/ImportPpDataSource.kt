/*
 * Declares the four file operations in terms of the module's own Response type, which hides
 * Retrofit so callers work with a single result wrapper.
 */
package ru.cyritec.import_pp.remote

import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.import_pp.entities.FileStatusResponse
import ru.cyritec.import_pp.entities.ImportFileRequest
import ru.cyritec.import_pp.entities.ImportFileResponse
import ru.cyritec.import_pp.entities.SendFileRequest
import ru.cyritec.import_pp.entities.SendFileResponse

interface ImportPpDataSource {

    suspend fun sendFile(request: SendFileRequest): Response<SendFileResponse>

    suspend fun importFile(fileId: String, request: ImportFileRequest): Response<ImportFileResponse>

    suspend fun checkFileStatus(fileId: String): Response<FileStatusResponse>

    /**
     * The result data here is nullable, unlike the API's delete call, which declares an Any body.
     */
    suspend fun deleteFile(fileId: String): Response<Any?>
}
