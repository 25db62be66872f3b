/*
 * Holds a password-check outcome: Success carries a CheckPswResponse, Error a numeric code and
 * message, and Exception a java.lang.Exception.
 */
package ru.cyritec.authority.data.entities

sealed class ApiCheckPswResponse<out T> {

    data class Success<out T>(val data: CheckPswResponse) : ApiCheckPswResponse<T>()

    data class Error(val errorCode: Int, val errorMessage: String) :
        ApiCheckPswResponse<Nothing>()

    data class Exception(val exception: java.lang.Exception) : ApiCheckPswResponse<Nothing>()
}
