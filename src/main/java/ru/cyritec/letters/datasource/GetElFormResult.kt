/*
 * Models the outcome of the GetElForm request: success holding a non-null GetElFormResponse, a
 * coded error with a message, or a caught exception.
 */
package ru.cyritec.letters.datasource

import ru.cyritec.letters.entities.GetElFormResponse

sealed class GetElFormResult {

    data class Success(val data: GetElFormResponse) : GetElFormResult()

    data class Error(
        val errorCode: Int,
        val errorMessage: String
    ) : GetElFormResult()

    /**
     * The type is written as java.lang.Exception so it does not resolve to this nested class.
     */
    data class Exception(val exception: java.lang.Exception) : GetElFormResult()
}
