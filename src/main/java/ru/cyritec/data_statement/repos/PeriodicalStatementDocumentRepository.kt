/*
 * Declares suspend calls that fetch, remove and update a company's periodical statement document,
 * so callers need a coroutine.
 */
package ru.cyritec.data_statement.repos

import ru.cyritec.data_statement.entities.PeriodicDocumentRequest
import ru.cyritec.data_statement.entities.PeriodicResponse
import ru.cyritec.data_statement.entities.PeriodicalStatementDocument

interface PeriodicalStatementDocumentRepository {
    /**
     * A document is addressed by a nullable documentId or externalDocumentId, plus a required
     * version number.
     */
    suspend fun get(
        companyId: String,
        documentId: Long?,
        documentVersion: Int,
        externalDocumentId: Long?
    ): PeriodicalStatementDocument

    suspend fun remove(
        companyId: String,
        documentId: Long?,
        documentVersion: Int,
        externalDocumentId: Long?
    ): PeriodicResponse

    suspend fun update(companyId: String, document: PeriodicDocumentRequest): PeriodicResponse
}
