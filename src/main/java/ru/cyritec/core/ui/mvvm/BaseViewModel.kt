/*
 * ViewModel that is its own coroutine scope on the main dispatcher, with one parent Job. Failures
 * other than cancellation go to errorHandler, which subclasses can override. onCleared cancels the
 * parent Job.
 */
package ru.cyritec.core.ui.mvvm

import android.util.Log

import androidx.lifecycle.ViewModel

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseViewModel : ViewModel(), CoroutineScope {

    private val job = Job()

    // Cancellation is not treated as an error.
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main +

            CoroutineExceptionHandler { _, throwable: Throwable ->
                if (throwable !is CancellationException) {
                    errorHandler(throwable)
                }
            }

    fun cancelChildrenJobs() {
        // Only the children are cancelled and the parent Job stays active, so later launches in
        // this scope still run.
        job.children.forEach { job -> job.cancel(null) }
    }

    open fun errorHandler(throwable: Throwable) {
        Log.e(javaClass.simpleName, throwable.message, throwable)
    }

    public override fun onCleared() {
        super.onCleared()
        job.cancel(null)
    }
}
