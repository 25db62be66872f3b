/*
 * Reports a letter-creation exception through the error callback as its toString text, flagged
 * false.
 */
package ru.cyritec.letters.ui.createLetter

import ru.cyritec.letters.datasource.CreateLetterResult

class CreateLetterExceptionResultHandler(
    private val errorCallback: (String, Boolean) -> Unit,
    private val result: CreateLetterResult
) {
    fun invoke() {
        // The cast throws ClassCastException unless the result is an Exception.
        result as CreateLetterResult.Exception
        errorCallback(result.exception.toString(), false)
    }
}
