/*
 * Holds one login-check result as exactly one of three sealed cases, so a when over it needs no
 * else branch.
 */
package ru.cyritec.authority.data.entities

sealed class ApiCheckLoginResponse<out T> {

    data class Success<out T>(val data : CheckLoginResponse) : ApiCheckLoginResponse<T>()

    data class Error(val errorCode: Int, val errorMessage : String) : ApiCheckLoginResponse<Nothing>()

    data class Exception(val exception: java.lang.Exception) : ApiCheckLoginResponse<Nothing>()
}
