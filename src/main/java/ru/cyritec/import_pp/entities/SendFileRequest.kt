/*
 * Request data for sending one file: its name, body, size and user id, plus a check flag and
 * source system, both defaulted.
 */
package ru.cyritec.import_pp.entities

import androidx.annotation.Keep

@Keep
data class SendFileRequest(
        val fileName: String,
        val body: String,
        val fileSize: Long,
        val isKataCheckRequired: Boolean = false,
        val sourceSystem: Int = 53,
        val vboUserId: Long
)
