/*
 * Logs each HTTP exchange through the supplied Logger: intercept records a start time, writes the
 * request line, headers and body, proceeds the chain, then writes the status line, elapsed time,
 * headers and body of the response. If proceed throws, the stack trace is printed and the
 * exception rethrown, so no response lines are logged. Authorization header values are printed as
 * "<redacted>", and bodies are omitted when the URL path holds both "token" and "connect" segments
 * or the Content-Encoding is neither identity nor gzip. The response body is buffered in full and
 * read only through copies, so the caller can still consume it afterwards.
 */
package ru.cyritec.base.data.network

import okhttp3.internal.http.promisesBody
import okhttp3.logging.HttpLoggingInterceptor

import okio.Buffer
import okio.BufferedSource
import okio.GzipSource

import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.Connection
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request

internal class NetworkLoggerInterceptor(private val logger: HttpLoggingInterceptor.Logger) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val startNs = System.nanoTime()
        val request = chain.request()

        writeRequestLog(request, chain.connection())

        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

        writeResponseLog(response, startNs)

        return response
    }

    /**
     * True only when a Content-Encoding header exists and is neither identity nor gzip in any
     * case; for example "br" gives true, while a missing header or "GZIP" gives false.
     */
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]

        return (contentEncoding != null &&
                !contentEncoding.equals("identity", ignoreCase = true) &&
                !contentEncoding.equals("gzip", ignoreCase = true))
    }

    /**
     * Writes the body into a scratch buffer and decodes it as UTF-8; a null body yields "Empty
     * body", and any exception from writeTo becomes a message string instead of failing the
     * request.
     */
    private fun getRequestBodyString(body: RequestBody?): String {
        val buffer = Buffer()
        return try {
            if (body != null) {
                body.writeTo(buffer)
                buffer.readUtf8()
            } else {
                "Empty body"
            }
        } catch (e: Exception) {
            "Could not get body: ${e.message}"
        } finally {
            // Runs on every path, including the catch branch, so the scratch buffer is emptied
            // however the read ended.
            buffer.clear()
        }
    }

    // Token endpoint bodies carry client and user credentials and are not written to the log
    private fun carriesCredentials(request: Request): Boolean =
        request.url.pathSegments.containsAll(listOf("token", "connect"))

    /**
     * Shared by request and response logging; i must be below headers.size.
     */
    private fun logHeader(headers: Headers, i: Int) {
        val name = headers.name(i)
        // Credentials are not written to the log
        val value = if (name.equals("Authorization", ignoreCase = true)) "<redacted>" else headers.value(i)
        logger.log("$name: $value")
    }

    private fun writeRequestLog(request: Request, connection: Connection?) {
        val requestBody = request.body
        var requestStartMessage = "--> ${request.method} ${request.url}${if (connection != null) " ${connection.protocol()}" else ""}"

        if (requestBody != null) {
            // An unknown length is printed as it comes back, for example " (-1-byte body)".
            requestStartMessage += " (${requestBody.contentLength()}-byte body)"
        }

        logger.log(requestStartMessage)

        val headers = request.headers

        // Content-Type and Content-Length taken from the body are logged only when no header of
        // that name exists, so neither is printed twice.
        if (requestBody != null) {
            requestBody.contentType()?.let {
                if (headers["Content-Type"] == null) {
                    logger.log("Content-Type: $it")
                }
            }

            if (requestBody.contentLength() != -1L) {
                if (headers["Content-Length"] == null) {
                    logger.log("Content-Length: ${requestBody.contentLength()}")
                }
            }
        }

        val headersCount = headers.size

        for (i in 0..<headersCount) {
            logHeader(headers, i)
        }

        when {
            requestBody == null ->  logger.log("--> END ${request.method}")
            // Checked before the encoding test, so a token-endpoint body is left out whatever its
            // encoding.
            carriesCredentials(request) -> {
                logger.log("--> END ${request.method} (credentials body omitted)")
            }
            (bodyHasUnknownEncoding(headers)) -> {
                logger.log("--> END ${request.method} (encoded body omitted)")
            }
            else -> {
                val requestBodyStr = getRequestBodyString(request.body)
                logger.log("")
                logger.log(requestBodyStr)

                logger.log("--> END ${request.method} (${requestBody.contentLength()}-byte body)")
            }
        }
    }

    private fun writeResponseLog(response: Response, startNs: Long) {
        // The elapsed time covers everything after the request log, including all downstream
        // interceptors and the network.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody = response.body!!
        val contentLength = responseBody.contentLength()
        // For example, 512 gives "512-byte" and -1 gives "unknown-length".
        val bodySize = (if (contentLength != -1L) "$contentLength-byte" else "unknown-length")

        // An empty response.message is left out so no double space appears.
        var responseLogMessage = "<-- ${response.code}${if (response.message.isEmpty()) "" else " ${response.message}"} ${response.request.url}"

        responseLogMessage += " (${tookMs}ms, $bodySize body)"

        logger.log(responseLogMessage)

        val headers = response.headers
        val headersCount = headers.size

        for (i in 0..< headersCount) {
            logHeader(headers, i)
        }

        when {
            // promisesBody is false for cases such as a HEAD request or a 204 or 304 status, so
            // nothing is read.
            !response.promisesBody() -> logger.log("<-- END HTTP")
            bodyHasUnknownEncoding(headers) -> logger.log("<-- END HTTP (encoded body omitted)")
            carriesCredentials(response.request) -> logger.log("<-- END HTTP (credentials body omitted)")
            else -> {
                val source: BufferedSource = responseBody.source()

                // Pulls the whole body into source.buffer without consuming it, so the application
                // can still read the response body later.
                source.request(Long.Companion.MAX_VALUE)

                var buffer: Buffer = source.buffer

                var gzippedLength: Long? = null

                // The compressed size is kept for the summary line, and a clone is decompressed
                // into a fresh buffer, leaving the source buffer untouched.
                if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
                    gzippedLength = buffer.size

                    GzipSource(buffer.clone()).use { gzippedResponseBody ->
                        buffer = Buffer()
                        buffer.writeAll(gzippedResponseBody)
                    }
                }

                val contentType = responseBody.contentType()
                var isUtf8Body = true
                val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

                try {
                    val prefix = Buffer()
                    // Samples at most 64 bytes and checks at most 16 code points; any ISO control
                    // character that is not whitespace marks the body as binary.
                    val byteCount = if (buffer.size > 64L) 64L else buffer.size

                    buffer.copyTo(prefix, 0L, byteCount)

                    for (i in 0 until 16) {
                        if (prefix.exhausted()) {
                            break
                        }

                        val codePoint = prefix.readUtf8CodePoint()

                        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                            isUtf8Body = false
                            break
                        }
                    }
                } catch (e: EOFException) {
                    // A code point cut off by the end of the sample also counts as binary.
                    isUtf8Body = false
                }

                if (!isUtf8Body) {
                    logger.log("")

                    logger.log("<-- END HTTP (binary ${buffer.size}-byte body omitted)")
                    return
                }

                // A declared length of 0 skips printing, while an unknown length (-1) still
                // prints.
                if (contentLength != 0L) {
                    logger.log("")

                    // Reads a clone so the buffer backing the response is not drained.
                    val responseBodyStr = buffer.clone()
                    logger.log(responseBodyStr.readString(responseBodyStr.size, charset))
                }

                // For example, 2000 decompressed bytes from 600 gzipped bytes give "(2000-byte,
                // 600-gzipped-byte body)".
                val bodySummary = gzippedLength?.let {
                    "(${buffer.size}-byte, $it-gzipped-byte body)"
                }?: "(${buffer.size}-byte body)"

                logger.log("<-- END HTTP $bodySummary")
            }
        }
    }
}
