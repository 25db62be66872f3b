package ru.cyritec.base.data.network

import hk.a_2

import ik.e_2
import ik.h_2
import ik.n_2

import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

import uj.b0_2
import uj.c0_2
import uj.i_2
import uj.r_2
import uj.t_2
import uj.y_2

/**
 * Writes a "-->" block for each request and a "<--" block for its response, with headers and,
 * where allowed, the body.
 */
internal class NetworkLoggerInterceptor(private val logger: a_2) : t_2 {
    @Throws(IOException::class)
    override fun intercept(chain: t_2.a_2): c0_2 {
        // Taken before the request is logged, so tookMs also counts the time spent logging the
        // request.
        val startNs = System.nanoTime()
        val request = chain.i()

        writeRequestLog(request, chain.connection())

        val response: c0_2
        try {
            response = chain.d(request)
        } catch (e: Exception) {
            // The exception is rethrown, so a failed call gets no response block.
            e.printStackTrace()
            throw e
        }

        writeResponseLog(response, startNs)

        return response
    }

    /**
     * True only for a Content-Encoding other than identity or gzip, compared ignoring case. A
     * missing header counts as known. For example "br" gives true and "GZIP" gives false.
     */
    private fun bodyHasUnknownEncoding(headers: r_2): Boolean {
        val contentEncoding = headers.h("Content-Encoding")

        return (contentEncoding != null &&
                !contentEncoding.equals("identity", ignoreCase = true) &&
                !contentEncoding.equals("gzip", ignoreCase = true))
    }

    /**
     * Never throws. A null body gives "Empty body" and any failure gives its message, so logging
     * does not abort the call.
     */
    private fun getRequestBodyString(body: b0_2?): String {
        val buffer = e_2()
        return try {
            if (body != null) {
                body.c(buffer)
                buffer.t()
            } else {
                "Empty body"
            }
        } catch (e: Exception) {
            "Could not get body: ${e.message}"
        } finally {
            // Runs on every path, including the null-body path.
            buffer.a()
        }
    }

    // Token endpoint bodies carry client and user credentials and are not written to the log
    private fun carriesCredentials(request: y_2): Boolean =
        request.b.g.containsAll(listOf("token", "connect"))

    private fun logHeader(headers: r_2, i: Int) {
        // The name is matched ignoring case, so "authorization" is masked too.
        val name = headers.i(i)
        // Credentials are not written to the log
        val value = if (name.equals("Authorization", ignoreCase = true)) "<redacted>" else headers.v(i)
        logger.f("$name: $value")
    }

    private fun writeRequestLog(request: y_2, connection: i_2?) {
        val requestBody = request.e
        var requestStartMessage = "--> ${request.c} ${request.b}${if (connection != null) " ${connection.a()}" else ""}"

        if (requestBody != null) {
            // The value is appended as is, so -1 prints as "(-1-byte body)".
            requestStartMessage += " (${requestBody.a()}-byte body)"
        }

        logger.f(requestStartMessage)

        val headers = request.d

        if (requestBody != null) {
            requestBody.b()?.let {
                // Content-Type and Content-Length from the body are logged only when the headers
                // lack them, so each appears at most once.
                if (headers.h("Content-Type") == null) {
                    logger.f("Content-Type: $it")
                }
            }

            if (requestBody.a() != -1L) {
                if (headers.h("Content-Length") == null) {
                    logger.f("Content-Length: ${requestBody.a()}")
                }
            }
        }

        // Half the array size: for example, 6 entries give 3 calls with i = 0, 1, 2.
        val headersCount = headers.a.size / 2

        for (i in 0..<headersCount) {
            logHeader(headers, i)
        }

        when {
            // The first matching branch wins. Credential bodies are omitted before the encoding is
            // checked.
            requestBody == null ->  logger.f("--> END ${request.c}")
            carriesCredentials(request) -> {
                logger.f("--> END ${request.c} (credentials body omitted)")
            }
            (bodyHasUnknownEncoding(headers)) -> {
                logger.f("--> END ${request.c} (encoded body omitted)")
            }
            else -> {
                val requestBodyStr = getRequestBodyString(request.e)
                logger.f("")
                logger.f(requestBodyStr)

                logger.f("--> END ${request.c} (${requestBody.a()}-byte body)")
            }
        }
    }

    private fun writeResponseLog(response: c0_2, startNs: Long) {
        // toMillis truncates: for example, 1,900,000 ns logs as 1ms.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody = response.g!!
        val contentLength = responseBody.c()
        val bodySize = (if (contentLength != -1L) "$contentLength-byte" else "unknown-length")

        // An empty response.c is left out so no double space appears.
        var responseLogMessage = "<-- ${response.d}${if (response.c.isEmpty()) "" else " ${response.c}"} ${response.a.b}"

        responseLogMessage += " (${tookMs}ms, $bodySize body)"

        logger.f(responseLogMessage)

        val headers = response.f
        val headersCount = headers.a.size / 2

        for (i in 0..< headersCount) {
            logHeader(headers, i)
        }

        when {
            // Each of the first three branches ends the block without reading the body.
            !zj.e_2.a(response) -> logger.f("<-- END HTTP")
            bodyHasUnknownEncoding(headers) -> logger.f("<-- END HTTP (encoded body omitted)")
            carriesCredentials(response.a) -> logger.f("<-- END HTTP (credentials body omitted)")
            else -> {
                val source: h_2 = responseBody.e()

                source.F(Long.Companion.MAX_VALUE)

                var buffer: e_2 = source.h()

                var gzippedLength: Long? = null

                // The literal is on the left, so a missing header gives false. gzippedLength keeps
                // the size before the buffer is replaced.
                if ("gzip".equals(headers.h("Content-Encoding"), ignoreCase = true)) {
                    gzippedLength = buffer.b

                    n_2(buffer.clone()).use { gzippedResponseBody ->
                        buffer = e_2()
                        buffer.H(gzippedResponseBody)
                    }
                }

                val contentType = responseBody.d()
                var isUtf8Body = true
                // Falls back to UTF-8 when there is no content type or it yields no charset.
                val charset: Charset = contentType?.a(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

                try {
                    val prefix = e_2()
                    // The prefix is at most 64 bytes: a 200-byte buffer gives 64, a 10-byte buffer
                    // gives 10.
                    val byteCount = if (buffer.b > 64L) 64L else buffer.b

                    buffer.d(prefix, 0L, byteCount)

                    // At most 16 code points are checked. Tab and newline pass, and any other
                    // control character marks the body binary.
                    for (i in 0 until 16) {
                        if (prefix.o1()) {
                            break
                        }

                        val codePoint = prefix.w()

                        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                            isUtf8Body = false
                            break
                        }
                    }
                } catch (e: EOFException) {
                    // A prefix that ends mid-read also counts as binary.
                    isUtf8Body = false
                }

                // Binary bodies are never printed, only their size.
                if (!isUtf8Body) {
                    logger.f("")

                    logger.f("<-- END HTTP (binary ${buffer.b}-byte body omitted)")
                    return
                }

                // Only an explicit length of 0 skips the text. An unknown length (-1) still prints
                // it.
                if (contentLength != 0L) {
                    logger.f("")

                    val responseBodyStr = buffer.clone()
                    logger.f(responseBodyStr.s(responseBodyStr.b, charset))
                }

                // For example "(512-byte, 128-gzipped-byte body)".
                val bodySummary = gzippedLength?.let {
                    "(${buffer.b}-byte, $it-gzipped-byte body)"
                }?: "(${buffer.b}-byte body)"

                logger.f("<-- END HTTP $bodySummary")
            }
        }
    }
}
