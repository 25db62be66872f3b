/*
 * Base for one mock endpoint: a subclass supplies a tag and a URL regex, and response() builds the
 * reply. The tag is passed to MockOptions to get a file name. A name ending in .json is read from
 * assets under mocks/ and parsed by assetMapper, and any other string becomes the body itself. The
 * overridable url, headers and status fill the fields that the parsed file leaves empty.
 */
package ru.cyritec.mocks.domain.service

import java.io.Reader
import java.util.regex.Pattern

import ru.cyritec.mocks.data.simple.SimpleMapper
import ru.cyritec.mocks.domain.entity.MockRequest
import ru.cyritec.mocks.domain.entity.MockResponse
import ru.cyritec.mocks.domain.util.Mapper
import ru.cyritec.mocks.domain.util.MockOptions

abstract class MockProvide(
    var assetLoader: AssetLoader,
    var mockOptions: MockOptions,
    var assetMapper: Mapper<Reader, MockResponse> = SimpleMapper(),
) {

    abstract val tag: String

    abstract val pattern: String

    open fun isError() = false

    open fun url(request: MockRequest): String {
        return request.url
    }

    open fun headers(request: MockRequest): String {
        return "Server: nginx\n" +
                "Date: Wed, 22 Dec 2021 11:15:17 GMT\n" +
                "Content-Type: application/json; charset=utf-8"
    }

    open fun status(request: MockRequest): Int {
        return if (isError()) 400 else 200
    }

    private fun getJsonFile(fileName: String): Reader {
        return assetLoader.read("mocks/$fileName")
    }

    open fun fileResponse(request: MockRequest): String {
        return mockOptions.getFileResponse(tag)
    }

    open fun response(request: MockRequest): MockResponse {
        val file = fileResponse(request)
        if (file.endsWith(".json")) {
            // use closes the reader once parsing ends, even if transform throws.
            val response = getJsonFile(file).use { assetMapper.transform(it) }
            // A code of 0 counts as unset: with isError() true, for example, it becomes 400.
            return response.copy(
                url = response.url.ifEmpty { url(request) },
                code = if (response.code == 0) status(request) else response.code,
                headers = response.headers.ifEmpty { headers(request) },
            )
        }
        return MockResponse(
            url = url(request),
            code = 200,
            headers = headers(request),
            body = file
        )
    }

    fun urlPattern(): Pattern = Pattern.compile(pattern)
}
