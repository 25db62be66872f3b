/*
 * Import result with nullable per-account statistics and a nullable summary of imported documents.
 */
package ru.cyritec.import_pp.entities

import androidx.annotation.Keep

@Keep
data class ImportFileResult(
    val importStatisticsByAccount: List<StatisticsByAccount>?,
    val importedDocuments: ImportedDocument?
)
