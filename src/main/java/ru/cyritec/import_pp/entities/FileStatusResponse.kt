/*
 * Status of one file: check state, optional error text, and creation and last-update dates kept as
 * strings, plus the file id.
 */
package ru.cyritec.import_pp.entities

import androidx.annotation.Keep

@Keep
data class FileStatusResponse(
    val checkState: String,
    val errorMessage: String?,
    val createDate: String,
    val lastStateUpdateDate: String,
    val fileId: Long
)
