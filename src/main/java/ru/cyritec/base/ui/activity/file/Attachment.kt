/*
 * Serializable record of one picked file, built by parseDocumentFile with fileId set to 0.
 */
package ru.cyritec.base.ui.activity.file

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Attachment(val localId: String, val fileId: Long, val originalName: String, val size: Long, val data: String) : Serializable
