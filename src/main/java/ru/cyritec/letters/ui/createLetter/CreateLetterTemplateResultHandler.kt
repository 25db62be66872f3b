/*
 * Turns a template save result into one message: a fixed confirmation on success, the result's
 * error message on Error, or the exception's toString text on Exception.
 */
package ru.cyritec.letters.ui.createLetter

import ru.cyritec.letters.datasource.CreateLetterTemplateResult

class CreateLetterTemplateResultHandler(
    private val result: CreateLetterTemplateResult,
    private val callback: (String) -> Unit
) {
    fun invoke() {
        when (result) {
            is CreateLetterTemplateResult.Success -> callback("Шаблон сохранен")
            is CreateLetterTemplateResult.Error -> callback(result.errorMessage)
            is CreateLetterTemplateResult.Exception -> callback(result.exception.toString())
        }
    }
}
