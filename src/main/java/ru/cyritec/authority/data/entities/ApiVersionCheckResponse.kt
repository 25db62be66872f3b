/*
 * Holds a version check's outcome; Error and Exception extend the Nothing form, so out-covariance
 * lets them stand for any T.
 */
package ru.cyritec.authority.data.entities

sealed class ApiVersionCheckResponse<out T> {
    data class Success<T>(val data: VersionCheck) : ApiVersionCheckResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiVersionCheckResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception) : ApiVersionCheckResponse<Nothing>()
}
