/*
 * Implements the periodical-statement document data source over the network. Each method gets the
 * PeriodicalStatementAPI client from the injected NetworkClient, calls one endpoint and turns the
 * result into a Response with parseResponse. The class holds no state besides the client, so its
 * methods need no particular call order.
 */
package ru.cyritec.data_statement.repos.datasource.network

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.response.parseResponse
import ru.cyritec.data_statement.PeriodicalStatementAPI
import ru.cyritec.data_statement.entities.PeriodicDocumentRequest
import ru.cyritec.data_statement.entities.PeriodicResponse
import ru.cyritec.data_statement.entities.PeriodicalStatementDocumentResponse
import ru.cyritec.data_statement.repos.datasource.PeriodicalStatementDocumentDataSource

internal class PeriodicalStatementDocumentNetDS(
    private val retro: NetworkClient
) : PeriodicalStatementDocumentDataSource {
    override suspend fun getDocument(
        companyId: String,
        documentId: Long?,
        documentVersion: Int,
        externalDocumentId: Long?
    ): Response<PeriodicalStatementDocumentResponse> {
        // The API client is requested on every call rather than stored in a field.
        val api = retro.getClientSingle(PeriodicalStatementAPI::class.java)
        // Arguments are passed in the endpoint's order, with version and external id before
        // documentId, which differs from this method's own parameter order.
        return api.getDocumentPeriodicalStatement(
            companyId,
            documentVersion,
            externalDocumentId,
            documentId
        ).parseResponse()
    }

    override suspend fun update(companyId: String, document: PeriodicDocumentRequest): Response<PeriodicResponse> {
        val api = retro.getClientSingle(PeriodicalStatementAPI::class.java)
        return api.editDocumentPeriodicalStatement(companyId, document).parseResponse()
    }

    override suspend fun remove(
        companyId: String,
        documentId: Long?,
        documentVersion: Int,
        externalDocumentId: Long?
    ): Response<PeriodicResponse> {
        val api = retro.getClientSingle(PeriodicalStatementAPI::class.java)
        // Remove builds a PeriodicDocumentRequest from the identifying fields with named
        // arguments, so the request type that update takes is also used for removal.
        return api.removePeriodicalStatement(
            companyId,
            PeriodicDocumentRequest(
                documentVersion = documentVersion,
                externalDocumentId = externalDocumentId,
                documentId = documentId
            )
        ).parseResponse()
    }
}
