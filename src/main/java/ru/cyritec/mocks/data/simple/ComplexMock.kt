/*
 * A MockProvide whose fileResponse text is computed for each request by the supplied function of
 * the MockRequest. The caller chooses the tag and pattern.
 */
package ru.cyritec.mocks.data.simple

import ru.cyritec.mocks.domain.entity.MockRequest
import ru.cyritec.mocks.domain.service.AssetLoader
import ru.cyritec.mocks.domain.service.MockProvide
import ru.cyritec.mocks.domain.util.MockOptions

class ComplexMock(
    assetLoader: AssetLoader,
    mockOptions: MockOptions,
    override val tag: String,
    override val pattern: String,
    private val complexResponse: (request: MockRequest) -> String
) : MockProvide(assetLoader, mockOptions) {

    override fun fileResponse(request: MockRequest): String = complexResponse(request)
}
