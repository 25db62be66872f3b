/*
 * Holds a PDF fetch's result as raw bytes, an error code with a message, or a caught exception.
 */
package ru.cyritec.print_form.entities

sealed class ApiSmsPdfResponse<out T>{
    /**
     * The generated equals compares this ByteArray by reference, not by its contents.
     */
    data class Success<out T>(val data: ByteArray):ApiSmsPdfResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String):ApiSmsPdfResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception):ApiSmsPdfResponse<Nothing>()
}
