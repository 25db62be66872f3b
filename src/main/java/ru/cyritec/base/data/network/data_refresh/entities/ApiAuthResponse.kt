/*
 * Holds the result of a token call: Success wraps a ReTokenResponse, while Error and Exception use
 * Nothing, so the out variance lets them fit any ApiAuthResponse<T>.
 */
package ru.cyritec.base.data.network.data_refresh.entities

sealed class ApiAuthResponse<out T> {
    data class Success<T>(val data: ReTokenResponse) : ApiAuthResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiAuthResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception) : ApiAuthResponse<Nothing>()
}
