/*
 * Reply to a sent file: its id, source system, creation date and check state.
 */
package ru.cyritec.import_pp.entities

import androidx.annotation.Keep

@Keep
data class SendFileResponse(
        val id: Long,
        val sourceSystem: String,
        val createDate: String,
        val checkState: String
)
