/*
 * Models the outcome of deleting a letter: a data-less success, a server error with a code and
 * message, or a caught exception.
 */
package ru.cyritec.letters.datasource

sealed class DeleteLetterResult {

    object Success : DeleteLetterResult()

    data class Error(
        val errorCode: Int,
        val errorMessage: String
    ) : DeleteLetterResult()

    data class Exception(val exception: java.lang.Exception) : DeleteLetterResult()
}
