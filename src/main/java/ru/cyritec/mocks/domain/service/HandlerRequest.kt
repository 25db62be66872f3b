package ru.cyritec.mocks.domain.service

import ru.cyritec.mocks.domain.entity.MockRequest
import ru.cyritec.mocks.domain.entity.MockResponse

/**
 * Обработчик заглушки
 */
interface HandlerRequest {

    /**
     * Формирование ответа
     */
    fun handle(request: MockRequest): MockResponse
}
