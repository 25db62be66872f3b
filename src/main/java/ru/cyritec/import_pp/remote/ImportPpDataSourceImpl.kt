/*
 * Implements the data source by fetching the ImportPpAPI service from NetworkClient on every call.
 * It then invokes the matching endpoint and turns Retrofit's reply into Response through
 * parseResponse. Failures do not escape as exceptions: any error other than cancellation comes
 * back as Response.Exception, whether it happens while getting the service, sending the request or
 * parsing.
 */
package ru.cyritec.import_pp.remote

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.response.parseResponse
import ru.cyritec.import_pp.entities.FileStatusResponse
import ru.cyritec.import_pp.entities.ImportFileRequest
import ru.cyritec.import_pp.entities.ImportFileResponse
import ru.cyritec.import_pp.entities.SendFileRequest
import ru.cyritec.import_pp.entities.SendFileResponse
import kotlin.coroutines.cancellation.CancellationException

class ImportPpDataSourceImpl(private val retro: NetworkClient) : ImportPpDataSource {

    override suspend fun sendFile(request: SendFileRequest): Response<SendFileResponse> {
        return try {
            val service = retro.getClientSingle(ImportPpAPI::class.java)
            service.sendFile(request).parseResponse()
        } catch (e: CancellationException) {
            // Rethrowing cancellation lets the calling coroutine stop. This catch must come before
            // the Exception catch, because CancellationException is itself an Exception.
            throw e
        } catch (e: Exception) {
            // Returns the error as a value, so callers branch on the result instead of catching.
            Response.Exception(e)
        }
    }

    override suspend fun importFile(
        fileId: String,
        request: ImportFileRequest
    ): Response<ImportFileResponse> {
        return try {
            val service = retro.getClientSingle(ImportPpAPI::class.java)
            service.importFile(fileId, request).parseResponse()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Response.Exception(e)
        }
    }

    override suspend fun checkFileStatus(fileId: String): Response<FileStatusResponse> {
        return try {
            val service = retro.getClientSingle(ImportPpAPI::class.java)
            service.checkFileStatus(fileId).parseResponse()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Response.Exception(e)
        }
    }

    override suspend fun deleteFile(fileId: String): Response<Any?> {
        return try {

            val service = retro.getClientSingle(ImportPpAPI::class.java)
            // Each method repeats the same try/catch shape, so a change to the error mapping must
            // be made in all four.
            service.deleteFile(fileId).parseResponse()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Response.Exception(e)
        }
    }
}
