/*
 * Unpacks a string-and-flag pair into the two arguments of the given callback.
 */
package ru.cyritec.sbp.presentation.operation.preview

internal fun invokeCallbackWithResult(callback: (String, Boolean) -> Unit, result: Pair<String, Boolean>) {
    callback(result.first, result.second)
}
