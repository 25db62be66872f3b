/*
 * Summary of imported documents: a count, a Double total in documentsSumm and the Document list.
 */
package ru.cyritec.import_pp.entities

import androidx.annotation.Keep

@Keep
data class ImportedDocument(
    val documentsCount: Int,
    val documentsSumm: Double,
    val documentsList: List<Document>
)
