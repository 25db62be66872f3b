/*
 * Update version record with nullable text fields; @Keep stops code shrinking from removing or
 * renaming it.
 */
package ru.cyritec.authority.presentation.viewmodel.update

import androidx.annotation.Keep

@Keep
data class VersionData(
    val status: Int,
    val content: String? = null,
    val version: String? = null,
    val data: Long,
    val url: String? = null,
    val fileSignBase64: String? = null
)
