/*
 * Records each network call in the debug log store. An entry is written as processing before the
 * call, then updated with the response on success or with the exception on failure. The id
 * returned by the first write ties the later updates to the same entry. Each store call runs under
 * runBlocking, so the OkHttp thread waits for it.
 */
package ru.cyritec.base.data.network

import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import ru.cyritec.debug.domain.entity.LogNetwork
import ru.cyritec.debug.domain.interactor.UpdateLogNetworkUseCase

class DebugLoggerInterceptor(
    private val updateLogNetworkUseCase: UpdateLogNetworkUseCase
) : Interceptor {

    private fun createRequestLog(request: Request): LogNetwork.Request {
        return LogNetwork.Request(
            request.method,
            request.url.toString(),
            request.url.query.orEmpty(),
            request.headers.toString(),
            getRequestBodyString(request.body),
            System.currentTimeMillis()
        )
    }

    private fun createResponseLog(response: Response): LogNetwork.Response {
        return LogNetwork.Response(
            code = response.code,
            headers = response.headers.toString(),
            // A peek, so the caller still reads the whole body.
            body = response.peekBody(Long.MAX_VALUE).string(),
            dateTime = System.currentTimeMillis()
        )
    }

    /**
     * A null body writes nothing, so the result is an empty string. Any failure while writing
     * becomes a readable message instead of breaking the call.
     */
    private fun getRequestBodyString(body: RequestBody?): String {
        val buffer = Buffer()
        try {
            body?.writeTo(buffer)
            return buffer.readUtf8()
        } catch (e: Exception) {
            return "Could not get body: " + e.message
        } finally {
            buffer.clear()
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestLog = createRequestLog(request)

        var log = LogNetwork(
            status = LogNetwork.Status.PROCESSING,
            request = requestLog,
            system = LogNetwork.System.MKBB
        )

        val uid = runBlocking { updateLogNetworkUseCase.update(log) }

        // The entry is marked as an error before the exception is rethrown, so the caller still
        // sees the original failure.
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            runBlocking {
                updateLogNetworkUseCase.update(
                    log.copy(
                        id = uid,
                        status = LogNetwork.Status.ERROR,
                        systemError = e.toString() + " :: " + e.localizedMessage
                    )
                )
            }

            throw e
        }

        // This is reached whenever proceed returned, whatever the HTTP status, so a 500 reply is
        // still logged as SUCCESS.
        runBlocking {
            updateLogNetworkUseCase.update(
                log.copy(
                    id = uid,
                    status = LogNetwork.Status.SUCCESS,
                    response = createResponseLog(response)
                )
            )
        }

        return response
    }
}
