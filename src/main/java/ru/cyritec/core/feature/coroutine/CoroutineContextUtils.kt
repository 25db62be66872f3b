/*
 * Builds a main-dispatcher context under the given job that passes uncaught exceptions, except
 * cancellation, to errorHandler.
 */
package ru.cyritec.core.feature.coroutine

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

fun MainCoroutineContext(supervisorJob: Job, errorHandler: (Throwable) -> Unit): CoroutineContext =
    supervisorJob + Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
        if (throwable !is CancellationException) {
            errorHandler(throwable)
        }
    }
