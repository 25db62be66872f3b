/*
 * Serves as a coroutine exception handler that passes uncaught exceptions to the view model's
 * reportUnhandled.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LettersDetailViewModelExceptionHandler(private val model: LettersDetailViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Reports on the main dispatcher inside viewModelScope, so nothing is reported once that
        // scope is cancelled.
        model.viewModelScope.launch(Dispatchers.Main) {
            model.reportUnhandled(exception)
        }
    }
}
