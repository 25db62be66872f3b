/*
 * Unpacks a message-and-flag pair and passes both values, in order, to the callback.
 */
package ru.cyritec.operation.presentation.bottomSheet

private fun deliverResult(
    callback: (String, Boolean) -> Unit,
    result: Pair<String, Boolean>
) = callback(result.first, result.second)
