/*
 * Import outcome for one file: its id, a state string, and a nullable result and error message.
 */
package ru.cyritec.import_pp.entities

import androidx.annotation.Keep

@Keep
data class ImportFileResponse(
    val fileId: Long,
    val importState: String,
    val importResult: ImportFileResult?,
    val errorMessage: String?
)
