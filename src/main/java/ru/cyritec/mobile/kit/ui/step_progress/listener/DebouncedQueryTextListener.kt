/*
 * Debounces text edits: each onTextChanged cancels the pending job and launches a new coroutine in
 * the lifecycle's coroutine scope, which waits debouncedPeriod milliseconds and then passes the
 * text to the callback. Only the last change before a quiet period reaches the callback, on the
 * thread that scope dispatches to. Pending jobs end when the lifecycle is destroyed.
 */
package ru.cyritec.mobile.kit.ui.step_progress.listener

import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebouncedQueryTextListener(
    lifecycle: Lifecycle,
    private val onDebouncedQueryTextChange: (String) -> Unit,
) : TextWatcher {

    private val coroutineScope: LifecycleCoroutineScope
    private var searchJob: Job? = null
    /**
     * Read when each job starts its delay, so changing it affects only later edits.
     */
    var debouncedPeriod: Long = 500

    init {
        coroutineScope = lifecycle.coroutineScope
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //NO-OP
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Without this cancel, every keystroke would report its own text after the delay.
        searchJob?.cancel()
        searchJob = coroutineScope.launch {
            // Null text is ignored; otherwise report it once the period passes without a newer change
            if (s != null) {
                delay(debouncedPeriod)
                onDebouncedQueryTextChange.invoke(s.toString())
            }
        }

    }

    override fun afterTextChanged(s: Editable?) {
        //NO-OP
    }


}
