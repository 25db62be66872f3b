/*
 * Turns a StringArrayCallback into a coroutine result by resuming the continuation with a count.
 * The count is the number of strings on success, or 0 on cancel, on error or for a null array.
 * onTaskCreated does not resume.
 */
package ru.cyritec.main_page.presentation

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.error.PCNetError
import app.error.StringArrayCallback
import payment.core.PCTask

class LoadTransactionsCallback(private val continuation: Continuation<Int>) :
    StringArrayCallback {
    override fun onTaskCancelled() {
        continuation.resume(0)
    }
    override fun onTaskCreated(task: PCTask?) {}
    override fun error(netError: PCNetError?) {
        continuation.resume(0)
    }

    override fun success(list: Array<out String>?) {
        continuation.resume(list?.size ?: 0)
    }
}
