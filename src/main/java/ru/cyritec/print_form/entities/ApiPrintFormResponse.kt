/*
 * Holds a print-form request's result as a PrintForm, an error code with a message, or a caught
 * exception.
 */
package ru.cyritec.print_form.entities

import ru.cyritec.base_interfaces.print_form.PrintForm

sealed class ApiPrintFormResponse<out T>{
    data class Success<out T>(val data: PrintForm):ApiPrintFormResponse<T>()
    /**
     * Because T is declared out, Error and Exception extend the Nothing form and so fit any
     * ApiPrintFormResponse<T>.
     */
    data class Error(val errorCode: Int, val errorMessage: String):ApiPrintFormResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception):ApiPrintFormResponse<Nothing>()
}
