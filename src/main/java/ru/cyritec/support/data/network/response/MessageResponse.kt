/*
 * Models one message entry with its status, editor and file comments. When they are not supplied,
 * statusId and editorId default to -1, and the optional extras default to null.
 */
package ru.cyritec.support.data.network.response

import androidx.annotation.Keep

@Keep
data class MessageResponse(
    val date: String,
    val status: String,
    val comments: String,
    val name: String?,
    val descriptions: String?,
    val isPublic: Boolean? = null,
    val editor: String,
    val statusId: Long = -1,
    val editorId: Long = -1,
    val statusComment: String?,
    val addedFiles: String? = null,
    val fileComment: List<FileComment>? = null
)
