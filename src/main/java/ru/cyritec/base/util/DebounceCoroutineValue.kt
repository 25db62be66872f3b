/*
 * Delivers text to the callback only after it has stayed unchanged for the debounce period; each
 * new call cancels the pending delay.
 */
package ru.cyritec.base.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebounceCoroutineValue(
    private val coroutineScope: CoroutineScope,
    private val debouncedPeriod:Long = 500,
    private val onTextChange: (String) -> Unit
) {
    private var value: String? = null
    private var searchJob: Job? = null

    fun onText(text: String) {
        searchJob?.cancel()
        searchJob = coroutineScope.launch {
            if (value != text) {
                delay(debouncedPeriod)
                onTextChange(text)
                // Recorded only after delivery, so a cancelled wait leaves the previous value in
                // place.
                value = text
            }
        }
    }
}
