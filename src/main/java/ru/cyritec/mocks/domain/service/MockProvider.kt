package ru.cyritec.mocks.domain.service

import uj.c0_2
import uj.y_2

internal interface MockProvider {
    val mockDelay: Long
    /**
     * Builds a reply for each request; the flag marks maintenance testing.
     */
    fun getResponse(request: y_2, isMaintenanceTesting: Boolean): c0_2
}
