/*
 * Represents a document-removal outcome: success with an untyped Any payload, a coded error, or a
 * caught exception.
 */
package ru.cyritec.data_document.entities

sealed class ApiDocumentRemoveResponse<out T> {
    data class Success<out T>(val data: Any) : ApiDocumentRemoveResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiDocumentRemoveResponse<Nothing>()
    data class Exception(val exception: kotlin.Exception) : ApiDocumentRemoveResponse<Nothing>()
}
