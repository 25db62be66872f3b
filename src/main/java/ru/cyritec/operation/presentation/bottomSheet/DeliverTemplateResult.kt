/*
 * Passes a template result message and its success flag to the callback unchanged.
 */
package ru.cyritec.operation.presentation.bottomSheet

internal fun deliverTemplateResult(
    callback: (String, Boolean) -> Unit,
    message: String,
    isSuccess: Boolean
) = callback(message, isSuccess)
