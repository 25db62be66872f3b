/*
 * Builds an OkHttp Response from a MockResponse paired with the request that produced it. It sets
 * the status code, headers parsed from a newline-separated text block, and the body as text. The
 * message is always OK and the protocol is always HTTP/1.0.
 */
package ru.cyritec.mocks.data.provider

import ru.cyritec.mocks.domain.entity.MockResponse
import ru.cyritec.mocks.domain.util.Mapper
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ResponseMapper : Mapper<Pair<Request, MockResponse>, Response> {

    override fun transform(value: Pair<Request, MockResponse>): Response {
        return Response.Builder()
            .apply {
                code(
                    value.second
                        .code
                )
                // The message is fixed whatever the code is, so error statuses also report OK.
                message("OK")
                transformHeaders(
                    value = value.second
                ).forEach {
                    addHeader(
                        it.first,
                        it.second
                    )
                }
                // The body is the MockResponse body's string form with no media type, so
                // toResponseBody encodes it as UTF-8.
                body(
                    value.second
                        .body
                        .toString()
                        .toResponseBody(null)
                )
                protocol(Protocol.HTTP_1_0)
                request(
                    value.first
                )
            }.build()
    }

    private fun transformHeaders(value: MockResponse): List<Pair<String, String>> =
        value.headers
            .split("\n".toRegex())
            .map {
                it.split(":".toRegex(), limit = 2)
            }.filter {
                it.size == 2
            }.map {
                it[0] to it[1]
            }
}
