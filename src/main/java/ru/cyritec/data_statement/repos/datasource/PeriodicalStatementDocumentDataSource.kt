/*
 * Declares suspend operations on one periodical-statement document, addressed by company, version
 * and nullable document and external ids, each returning a Response wrapper.
 */
package ru.cyritec.data_statement.repos.datasource

import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_statement.entities.PeriodicDocumentRequest
import ru.cyritec.data_statement.entities.PeriodicResponse
import ru.cyritec.data_statement.entities.PeriodicalStatementDocumentResponse

interface PeriodicalStatementDocumentDataSource {
    suspend fun getDocument(
        companyId: String,
        documentId: Long?,
        documentVersion: Int,
        externalDocumentId: Long?
    ): Response<PeriodicalStatementDocumentResponse>

    /**
     * Update takes a whole request object, whereas getDocument and remove take the identifying
     * fields separately.
     */
    suspend fun update(companyId: String, document: PeriodicDocumentRequest): Response<PeriodicResponse>

    suspend fun remove(
        companyId: String,
        documentId: Long?,
        documentVersion: Int,
        externalDocumentId: Long?
    ): Response<PeriodicResponse>
}
