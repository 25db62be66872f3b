/*
 * Converts an OkHttp request into a MockRequest. The URL is cut down to the part after its version
 * marker, headers are copied as a map, the body is read as UTF-8 text and the method name is
 * mapped to a MockMethod.
 */
package ru.cyritec.mocks.data.provider

import okio.Buffer
import ru.cyritec.mocks.domain.entity.MockMethod
import ru.cyritec.mocks.domain.entity.MockRequest
import ru.cyritec.mocks.domain.util.Mapper
import okhttp3.Request

/**
 * Преобразователь запроса в тип [MockRequest]
 * */
class RequestMapper : Mapper<Request, MockRequest> {

    override fun transform(value: Request): MockRequest = MockRequest(
        url = transformUrl(value),
        headers = value.headers.toMap(),
        body = try {
            // The body is copied into an in-memory buffer. A null body leaves the buffer empty and
            // gives an empty string, and any failure while writing becomes an error text instead
            // of propagating.
            val buffer = Buffer()
            value.body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Exception) {
            "Can't read RequestBody: ${e.message}"
        },
        method = transformMethod(value)
    )

    /**
     * Any method not listed, including OPTIONS itself, maps to OPTIONS.
     */
    private fun transformMethod(value: Request): MockMethod =
        when (value.method) {
            "GET" -> MockMethod.GET
            "PUT" -> MockMethod.PUT
            "HEAD" -> MockMethod.HEAD
            "POST" -> MockMethod.POST
            "PATCH" -> MockMethod.PATCH
            "DELETE" -> MockMethod.DELETE
            else -> MockMethod.OPTIONS
        }

    private fun transformUrl(value: Request): String =
        value.url.toString()
            .let {
                Regex(PATH_PATTERN).find(it)
                    ?.groupValues
                    ?.lastOrNull()
                    ?: it
            }

    companion object {
        const val PATH_PATTERN = "(v([0-9]))([\\s\\S]*)"
    }
}
