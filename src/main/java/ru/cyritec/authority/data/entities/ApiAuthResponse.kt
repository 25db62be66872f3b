/*
 * Holds one of three authentication outcomes: a UserTokenResponse on success, an error code with
 * message and lockout duration, or a wrapped exception.
 */
package ru.cyritec.authority.data.entities

sealed class ApiAuthResponse<out T> {

    data class Success<out T>(val data : UserTokenResponse) : ApiAuthResponse<T>()

    data class Error(val errorCode : Int, val errorMessage : String, val lockoutDuration : Int) : ApiAuthResponse<Nothing>()

    data class Exception(val exception : java.lang.Exception) : ApiAuthResponse<Nothing>()
}
