/*
 * Fetches two directories through a DirectoryAPI client taken from the injected NetworkClient and
 * turns each HTTP reply into a result value. Both methods follow the same ladder. An unsuccessful
 * HTTP status, a missing body, a nonzero resultCode or a missing resultObject each yield Error.
 * Only a body with resultCode 0 and a resultObject yields Success with its arrayData.
 */
package ru.cyritec.directory.datasources

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.directory.api.DirectoryAPI
import ru.cyritec.directory.datasources.network.interfaces.DirectoryNetDS
import ru.cyritec.directory.entities.Directory101Response
import ru.cyritec.directory.entities.Directory106Response
import kotlin.coroutines.cancellation.CancellationException

internal class DirectoryNetDSImpl(
    private val retro : NetworkClient,
) : DirectoryNetDS {

    override suspend fun getField101(): Directory101Response {
        // Failures come back as values: any Exception from the client or call becomes Exception
        // rather than propagating; only a cancellation propagates.
        return try {
            // A client is requested from retro on every call; this class caches nothing.
            val api = retro.getClientSingle(DirectoryAPI::class.java)
            val response = api.getField101()
            if(response.isSuccessful) {
                val resp = response.body()

                if (resp != null) {

                    // Only resultCode 0 counts as success. Any other code reports the server's
                    // resultMessage, while a 0 with no resultObject falls back to the HTTP
                    // message.
                    if (resp.resultCode != 0L) {
                        Directory101Response.Error(resp.resultMessage)
                    }
                    else
                        resp.resultObject?.let { Directory101Response.Success(it.arrayData) }
                            ?: Directory101Response.Error(response.message())
                }
                else Directory101Response.Error(response.message())
            } else
                Directory101Response.Error(response.message())
        } catch (e: CancellationException) {
            // CancellationException is a subclass of Exception, so this clause must stay above the
            // general one or cancellation would become an Exception result.
            throw e
        } catch (e: Exception) { Directory101Response.Exception(e) }

    }

    /**
     * Same ladder as getField101; the three arguments go to the API unchanged.
     */
    override suspend fun getField106(bic: String, corrAccountNumber: String, recipientAccountNumber: String): Directory106Response  {
        return try {
            val api = retro.getClientSingle(DirectoryAPI::class.java)
            val response = api.getField106(bic, corrAccountNumber, recipientAccountNumber)
            if(response.isSuccessful) {
                val resp = response.body()

                if (resp != null) {

                    if (resp.resultCode != 0L) {
                        Directory106Response.Error(resp.resultMessage)
                    }
                    else
                        resp.resultObject?.let { Directory106Response.Success(it.arrayData) }
                            ?: Directory106Response.Error(response.message())
                }
                else Directory106Response.Error(response.message())
            } else
                Directory106Response.Error(response.message())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { Directory106Response.Exception(e) }

    }
}
