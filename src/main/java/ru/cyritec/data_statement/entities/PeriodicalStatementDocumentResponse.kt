/*
 * Wrapper whose single non-null field is one periodical statement document.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class PeriodicalStatementDocumentResponse(
    val document: PeriodicalStatementDocument
)
