/*
 * Represents a rename request outcome as three sealed cases, so a when expression over it is
 * exhaustive: the rename response, a coded error, or a caught exception.
 */
package ru.cyritec.data_document.entities

import ru.cyritec.data_document.data.entities.RenameResponse

sealed class ApiRenameResponse<out T> {
    data class Success<out T>(val data: RenameResponse) : ApiRenameResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiRenameResponse<Nothing>()
    data class Exception(val exception: kotlin.Exception) : ApiRenameResponse<Nothing>()
}
