/*
 * Represents a print-form request outcome as one of three cases: the returned form, a coded error,
 * or a caught exception.
 */
package ru.cyritec.data_document.entities

import ru.cyritec.base_interfaces.print_form.PrintForm

sealed class ApiDocFormResponse<out T> {
    data class Success<out T>(val data: PrintForm) : ApiDocFormResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String) : ApiDocFormResponse<Nothing>()
    data class Exception(val exception: kotlin.Exception) : ApiDocFormResponse<Nothing>()
}
