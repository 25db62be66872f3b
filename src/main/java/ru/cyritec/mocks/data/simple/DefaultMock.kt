/*
 * A MockProvide that only sets tag and pattern from constructor arguments and keeps all other
 * behaviour from the base class.
 */
package ru.cyritec.mocks.data.simple

import ru.cyritec.mocks.domain.service.AssetLoader
import ru.cyritec.mocks.domain.service.MockProvide
import ru.cyritec.mocks.domain.util.MockOptions

class DefaultMock(
    assetLoader: AssetLoader,
    mockOptions: MockOptions,
    override val tag: String,
    override val pattern: String,
) : MockProvide(assetLoader, mockOptions)
