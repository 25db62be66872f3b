/*
 * Holds an EmailPhoneResponse outcome; Error and Exception extend the Nothing variant, which
 * covariance in T lets stand for any T.
 */
package ru.cyritec.authority.data.entities

sealed class ApiEmailPhoneResponse<out T> {

    data class Success<out T>(val data : EmailPhoneResponse) : ApiEmailPhoneResponse<T>()

    data class Error(val errorCode : Int, val errorMessage : String) : ApiEmailPhoneResponse<Nothing>()

    data class Exception(val exception: java.lang.Exception) : ApiEmailPhoneResponse<Nothing>()
}
