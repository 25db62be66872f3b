/*
 * Contract for producing an OkHttp mock response and reporting a mock delay.
 */
package ru.cyritec.mocks.domain.service

import okhttp3.Response
import okhttp3.Request

interface MockProvider {
    fun getMockDelay(): Long
    fun getResponse(request: Request, isMaintenanceTesting: Boolean): Response
}
