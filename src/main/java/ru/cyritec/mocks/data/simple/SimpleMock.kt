/*
 * A MockProvide that answers every request with a default MockResponse and empty file text, under
 * a fixed tag and an empty pattern.
 */
package ru.cyritec.mocks.data.simple

import ru.cyritec.mocks.domain.entity.MockRequest
import ru.cyritec.mocks.domain.entity.MockResponse
import ru.cyritec.mocks.domain.service.AssetLoader
import ru.cyritec.mocks.domain.service.MockProvide
import ru.cyritec.mocks.domain.util.MockOptions

class SimpleMock(
    assetLoader: AssetLoader,
    mockOptions: MockOptions,
) : MockProvide(assetLoader, mockOptions) {

    /**
     * The dollar sign stays literal, because no identifier or brace follows it, so no template
     * substitution happens.
     */
    override val tag: String = "default$/defaultError"
    override val pattern: String = ""

    override fun response(request: MockRequest): MockResponse =
        MockResponse()

    override fun fileResponse(request: MockRequest): String = ""
}
