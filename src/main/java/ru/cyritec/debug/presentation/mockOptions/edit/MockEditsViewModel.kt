/*
 * Reads and writes the mock delay directly on the injected MockOptions, holding no copy, then runs
 * the caller's callback synchronously.
 */
package ru.cyritec.debug.presentation.mockOptions.edit

import androidx.lifecycle.ViewModel

import ru.cyritec.mocks.domain.util.MockOptions

class MockEditsViewModel(
    private val mockOptions: MockOptions
) : ViewModel() {

    val mockDelay: Long
        get() = mockOptions.mockDelay

    fun saveMockDelay(delay: Long, callback: () -> Unit) {
        mockOptions.mockDelay = delay
        callback.invoke()
    }
}
