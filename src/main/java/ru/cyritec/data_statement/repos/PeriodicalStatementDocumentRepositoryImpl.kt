/*
 * Implements the document repository over a data source. Each call forwards its arguments
 * unchanged, then unwraps the returned Response, so callers see either the payload or a thrown
 * exception. Errors reported through the Response are turned into exceptions by toException, and
 * exceptions already captured by the data source are rethrown as they are.
 */
package ru.cyritec.data_statement.repos

import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_statement.entities.PeriodicDocumentRequest
import ru.cyritec.data_statement.entities.PeriodicResponse
import ru.cyritec.data_statement.entities.PeriodicalStatementDocument
import ru.cyritec.data_statement.entities.PeriodicalStatementDocumentResponse
import ru.cyritec.data_statement.repos.datasource.PeriodicalStatementDocumentDataSource

class PeriodicalStatementDocumentRepositoryImpl(
    private val dataSource: PeriodicalStatementDocumentDataSource
) : PeriodicalStatementDocumentRepository {
    override suspend fun get(
        companyId: String,
        documentId: Long?,
        documentVersion: Int,
        externalDocumentId: Long?
    ): PeriodicalStatementDocument {
        val response = dataSource.getDocument(companyId, documentId, documentVersion, externalDocumentId)
        // The success result must be a PeriodicalStatementDocumentResponse. Any other type fails
        // the cast with a ClassCastException, and only its document field is returned to the
        // caller.
        return when (response) {
            is Response.Success -> (response.result as PeriodicalStatementDocumentResponse).document
            is Response.Error -> throw response.toException()
            is Response.Exception -> throw response.exception
        }
    }

    override suspend fun remove(
        companyId: String,
        documentId: Long?,
        documentVersion: Int,
        externalDocumentId: Long?
    ): PeriodicResponse {
        val response = dataSource.remove(companyId, documentId, documentVersion, externalDocumentId)
        // Unlike get, the success result is returned as it is, with no cast or unwrapping of inner
        // fields.
        return when (response) {
            is Response.Success -> response.result
            is Response.Error -> throw response.toException()
            is Response.Exception -> throw response.exception
        }
    }

    override suspend fun update(companyId: String, document: PeriodicDocumentRequest): PeriodicResponse {
        val response = dataSource.update(companyId, document)
        return when (response) {
            is Response.Success -> response.result
            is Response.Error -> throw response.toException()
            is Response.Exception -> throw response.exception
        }
    }
}
