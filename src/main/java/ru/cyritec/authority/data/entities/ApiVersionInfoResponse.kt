/*
 * Holds a version info outcome; java.lang is written out because the nested Exception class
 * shadows the standard one.
 */
package ru.cyritec.authority.data.entities

sealed class ApiVersionInfoResponse<out T> {
    data class Success<T>(val data: VersionInfo) : ApiVersionInfoResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiVersionInfoResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception) : ApiVersionInfoResponse<Nothing>()
}
