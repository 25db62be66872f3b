/*
 * Turns an OkHttp request into a mock OkHttp response. The request is either mapped to a
 * MockRequest or replaced by a fixed maintenance-test URL. The result goes to the HandlerRequest,
 * and the resulting MockResponse is mapped back to a Response together with the original request.
 * The configured delay is exposed separately, read straight from the options.
 */
package ru.cyritec.mocks.data.provider

import ru.cyritec.mocks.domain.entity.MockRequest
import ru.cyritec.mocks.domain.entity.MockResponse
import ru.cyritec.mocks.domain.service.HandlerRequest
import ru.cyritec.mocks.domain.service.MockProvider
import ru.cyritec.mocks.domain.util.Mapper
import ru.cyritec.mocks.domain.util.MockOptions
import okhttp3.Request
import okhttp3.Response

/**
 * Класс для обработки запросов
 * */
class MockProviderImpl(
    private val handlerRequest: HandlerRequest,
    private val mapperMockRequest: Mapper<Request, MockRequest>,
    private val mapperMockResponse: Mapper<Pair<Request, MockResponse>, Response>,
    private val mockOptions: MockOptions,
) : MockProvider {

    override fun getMockDelay(): Long = mockOptions.mockDelay

    override fun getResponse(request: Request, isMaintenanceTesting: Boolean): Response {
        // With the maintenance flag set, header, body and method mapping are skipped entirely, and
        // only the URL reaches the handler.
        val mockResponse = if (isMaintenanceTesting) getMockTest(request)
        else getMockResponse(request)

        // The original request is paired in so that the built Response can reference it.
        return mapperMockResponse.transform(request to mockResponse)
    }

    private fun getMockResponse(request: Request): MockResponse = handlerRequest
        .handle(
            mapperMockRequest.transform(
                value = request
            )
        )

    private fun getMockTest(request: Request): MockResponse = handlerRequest
        .handle(
            MockRequest(
                url = "${request.url}/maintenance/test/"
            )
        )
}
