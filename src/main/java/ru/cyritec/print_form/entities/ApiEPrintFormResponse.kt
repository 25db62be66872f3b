/*
 * Holds a statement request's result as StatementEResponse data, an error code with a message, or
 * a caught exception.
 */
package ru.cyritec.print_form.entities

sealed class ApiEPrintFormResponse<out T>{
    data class Success<out T>(val data: StatementEResponse):ApiEPrintFormResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String):ApiEPrintFormResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception):ApiEPrintFormResponse<Nothing>()
}
