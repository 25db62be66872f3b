/*
 * Holds the same three outcomes for user info, and because the class is sealed, a when over its
 * subclasses needs no else branch.
 */
package ru.cyritec.authority.data.entities

sealed class ApiUserInfoResponse<out T> {
    data class Success<T>(val data: UserInfoResponse) : ApiUserInfoResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiUserInfoResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception) : ApiUserInfoResponse<Nothing>()
}
