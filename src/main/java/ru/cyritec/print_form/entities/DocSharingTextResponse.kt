/*
 * Models the outcome of a sharing-text call: Success carries a ShareMessage, Error a code and
 * message, and Exception a caught exception.
 */
package ru.cyritec.print_form.entities

import ru.cyritec.base_interfaces.print_form.ShareMessage

sealed class DocSharingTextResponse<out T> {
    data class Success<out T>(
        val data: ShareMessage
    ): DocSharingTextResponse<T>()
    data class Error(
        val errorCode: Int,
        val errorMessage: String
    ): DocSharingTextResponse<Nothing>()
    data class Exception(val exception: java.lang.Exception): DocSharingTextResponse<Nothing>()
}
