/*
 * Wraps an attachment request's outcome in one of three cases: AttachmentsResponse data, an error
 * code with a message, or a caught exception.
 */
package ru.cyritec.print_form.entities

sealed class ApiAttachmentResponse<out T>{
    data class Success<out T>(val data: AttachmentsResponse):ApiAttachmentResponse<T>()
    data class Error(val errorCode: Int, val errorMessage: String):ApiAttachmentResponse<Nothing>()
    /**
     * The nested class name Exception hides java.lang.Exception, so the field needs the fully
     * qualified type.
     */
    data class Exception(val exception: java.lang.Exception):ApiAttachmentResponse<Nothing>()
}
