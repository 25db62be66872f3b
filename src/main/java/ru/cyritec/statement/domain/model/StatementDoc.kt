/*
 * Ids and status may be null; the mapper leaves status null when no status id matches.
 */
package ru.cyritec.statement.domain.model

import ru.cyritec.data_statement.entities.StatementDocumentStatus

data class StatementDoc(
    val documentId: Long?,
    val externalDocumentId: Long?,
    val status: StatementDocumentStatus?,
    val bills: List<StatementBill>
)
