/*
 * Helpers for main-thread work, delayed or through coroutines, and for acting on several nullable
 * values together.
 */
@file:JvmName("ExtKt")

package ru.cyritec.base.util.ext

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val DELAY_DEFAULT = 500L

internal fun delayAction(delay: Long = DELAY_DEFAULT, action: () -> Unit) {
    delayAction(delay, action, null)
}

internal fun delayAction(delay: Long = DELAY_DEFAULT, action: () -> Unit, onError: ((Exception) -> Unit)? = null) {
    // Runs the action on the main looper after delay ms. An exception from it goes to onError, or
    // is dropped when onError is null.
    Handler(Looper.getMainLooper()).postDelayed(
        {
            try {
                action.invoke()
            } catch (e: Exception) {
                onError?.invoke(e)
            }
        },
        delay
    )
}

internal fun <T : Any> multiGuardLet(vararg elements: T?, closure: (List<T>) -> Unit) {
    // The closure runs only if every element is non-null, and it receives them in the same order.
    if (elements.all { it != null }) {
        closure(elements.filterNotNull())
    }
}

internal fun CoroutineScope.ui(block: suspend CoroutineScope.() -> Unit) =
    launch(context = Dispatchers.Main, block = block)
