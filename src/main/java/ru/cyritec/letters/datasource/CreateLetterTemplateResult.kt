/*
 * Models the outcomes of creating a letter template; Success is a singleton object because it
 * carries no data, while failures carry either an error code and message or a caught exception.
 */
package ru.cyritec.letters.datasource

sealed class CreateLetterTemplateResult {

    object Success : CreateLetterTemplateResult()

    data class Error(
        val errorCode: Int,
        val errorMessage: String
    ) : CreateLetterTemplateResult()

    data class Exception(val exception: java.lang.Exception) : CreateLetterTemplateResult()
}
