/*
 * Sends refund-related SBP API requests and turns each reply into a domain Document. Every method
 * takes an SbpAPI client from NetworkClient and reads the company id from CompanyStorage. It calls
 * one endpoint and converts the reply with asFlow. It then maps the reply's document field through
 * responseMapper. save and update build their request bodies with the same requestMapper, so they
 * differ only in the endpoint they call.
 */
package ru.cyritec.sbp.data.refund

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.sbp.data.service.SbpAPI
import ru.cyritec.sbp.data.service.request.RefundRequest
import ru.cyritec.sbp.data.service.response.OperationSbpResponse
import ru.cyritec.sbp.domain.entity.Document
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.repository.RefundRepository

class RefundRepositoryImpl(
    private val service: NetworkClient,
    private val requestMapper: Mapper<Operation, RefundRequest>,
    val responseMapper: Mapper<OperationSbpResponse.DocumentResponse, Document>
) : RefundRepository {
    /**
     * The source type falls back from sourceType to externalSourceType to 0. For example, if
     * sourceType is null and externalSourceType is 53, the request carries 53.
     */
    override fun getStatus(document: Document): Flow<Document> {
        // Because the call sits inside the flow builder, the request runs and the company id is
        // read only when the flow is collected, and again on each new collection.
        return flow {
            emitAll(
                service.getClientSingle(SbpAPI::class.java)
                    .getStatusRefund(
                        companyId = CompanyStorage.getCompanyId(),
                        externalId = document.externalId,
                        documentVersion = document.documentVersion,
                        sourceType = document.sourceType ?: document.externalSourceType ?: 0,
                        documentType = document.documentType
                    ).asFlow()
                    .map { responseMapper.transform(it.document) }
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Creates a refund through refundOperation, with retailerId sent both as an argument and
     * inside the mapped request.
     */
    override fun save(
        operation: Operation
    ): Flow<Document> {
        return flow {
            emitAll(
                service.getClientSingle(SbpAPI::class.java)
                    .refundOperation(
                        companyId = CompanyStorage.getCompanyId(),
                        retailerId = operation.retailerId,
                        filter = requestMapper.transform(operation)
                    ).asFlow()
                    .map { responseMapper.transform(it.document) }
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Sends the same mapped body as save, but to updateOperation.
     */
    override fun update(
        operation: Operation
    ): Flow<Document> {
        // flowOn(Dispatchers.IO) moves the client lookup, the request and the mapping off the
        // collector's dispatcher.
        return flow {
            emitAll(
                service.getClientSingle(SbpAPI::class.java)
                    .updateOperation(
                        companyId = CompanyStorage.getCompanyId(),
                        retailerId = operation.retailerId,
                        filter = requestMapper.transform(operation)
                    ).asFlow()
                    .map { responseMapper.transform(it.document) }
            )
        }.flowOn(Dispatchers.IO)
    }
}
