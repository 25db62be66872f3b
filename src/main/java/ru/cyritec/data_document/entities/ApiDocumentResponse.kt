/*
 * Represents a document request outcome: the operation document, a coded error, or a caught
 * exception.
 */
package ru.cyritec.data_document.entities

import ru.cyritec.base_interfaces.operations.OperationDocument

sealed class ApiDocumentResponse<out T> {
    data class Success<out T>(val data: OperationDocument) : ApiDocumentResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiDocumentResponse<Nothing>()
    /**
     * The type is written as kotlin.Exception because this nested class's own name would otherwise
     * shadow it.
     */
    data class Exception(val exception: kotlin.Exception) : ApiDocumentResponse<Nothing>()
}
