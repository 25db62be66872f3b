/*
 * Report response holding status, content type, name, Base64 source and a share message that
 * defaults to null.
 */
package ru.cyritec.print_form.entities

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.print_form.ShareMessage

@Keep
data class StatementEResponse(
    val errorCode: Int,
    val isSuccess: Boolean,
    val contentType: String?,
    val reportName: String,
    val reportSourceBase64: String,
    val share: ShareMessage? = null
)
