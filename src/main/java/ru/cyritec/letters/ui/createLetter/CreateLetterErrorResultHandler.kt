/*
 * Sends a failed letter creation's message, flagged false, to the error callback, then its
 * validation errors, or an empty list when there are none.
 */
package ru.cyritec.letters.ui.createLetter

import ru.cyritec.base_interfaces.payment.ValidationError
import ru.cyritec.letters.datasource.CreateLetterResult

class CreateLetterErrorResultHandler(
    private val errorCallback: (String, Boolean) -> Unit,
    private val result: CreateLetterResult,
    private val validationErrorCallback: (errors: List<ValidationError>) -> Unit,
) {
    fun invoke() {
        // The cast throws ClassCastException unless the result is an Error.
        result as CreateLetterResult.Error
        errorCallback(result.errorMessage, false)
        validationErrorCallback(result.validationErrors.orEmpty())
    }
}
