/*
 * Models the outcome of a linked-document sharing call: Success holds a list of SharingText, Error
 * a code and message, Exception a caught exception.
 */
package ru.cyritec.print_form.entities

sealed class LinkedDocSharingTextResponse<out T> {
    data class Success<out T>(
        val data: List<SharingText>
    ): LinkedDocSharingTextResponse<T>()
    data class Error(
        val errorCode: Int,
        val errorMessage: String
    ): LinkedDocSharingTextResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception): LinkedDocSharingTextResponse<Nothing>()
}
