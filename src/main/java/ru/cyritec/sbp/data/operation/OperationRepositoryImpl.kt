/*
 * Builds the network side of operation listing and removal, each as a Flow whose API call runs
 * under flowOn(Dispatchers.IO). getAll converts the query into a request body through
 * requestMapper and calls SbpAPI with the query's page number and size. It then wraps the reply
 * into an SbpPage through responseMapper. remove sends the operation's document fields to SbpAPI
 * and re-emits the same operation.
 */
package ru.cyritec.sbp.data.operation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.sbp.data.service.SbpAPI
import ru.cyritec.sbp.data.service.request.OperationSbpRequest
import ru.cyritec.sbp.data.service.response.OperationSbpResponse
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.entity.OperationQuery
import ru.cyritec.sbp.domain.entity.SbpPage
import ru.cyritec.sbp.domain.repository.OperationRepository

internal class OperationRepositoryImpl(
    private val retro: NetworkClient,
    private val responseMapper: Mapper<OperationSbpResponse, Operation>,
    private val requestMapper: Mapper<OperationQuery, OperationSbpRequest>,
) : OperationRepository {

    /**
     * requestMapper.transform runs eagerly on the caller's thread when getAll is called, because
     * flowOf takes an already computed value; only the API call and the response mapping run on
     * Dispatchers.IO.
     */
    override fun getAll(query: OperationQuery): Flow<SbpPage<Operation>> {
        return flowOf(requestMapper.transform(query))
            .flatMapLatest { operationSbpRequest ->
                val api = retro.getClientSingle(SbpAPI::class.java)
                // The mapping below marks a page as last exactly when the response reports
                // hasMoreRecords as false.
                api.getOperations(
                    pageNumber = query.pageNumber,
                    pageSize = query.pageSize,
                    operationSbpRequest
                ).asFlow()
            }
            .map { response ->
                SbpPage(
                    data = response.data.map { responseMapper.transform(it) },
                    isLastPage = !response.hasMoreRecords
                )
            }
            .flowOn(Dispatchers.IO)
    }

    /**
     * The flow emits the input operation, not the server reply, once removeOperation emits.
     * Missing document fields are sent as 0, and the company id is read from CompanyStorage at
     * call time.
     */
    override fun remove(operation: Operation): Flow<Operation> {
        return flowOf(operation)
            .flatMapLatest { operation ->
                val document = operation.document
                val api = retro.getClientSingle(SbpAPI::class.java)
                api.removeOperation(
                    externalId = document?.externalId ?: 0,
                    companyId = CompanyStorage.getCompanyId(),
                    documentVersion = document?.documentVersion ?: 0,
                    sourceType = if (document?.externalSourceType == 0L) {
                        // This branch runs only when externalSourceType is exactly 0, which also
                        // proves document is non-null here; the source type then falls back to
                        // document.sourceType, or 0 if that is null.
                        document.sourceType?.toInt() ?: 0
                    } else {
                        // Any other externalSourceType is sent as an Int; with no document or a
                        // null externalSourceType this branch yields null.
                        document?.externalSourceType?.toInt()
                    },
                    documentType = document?.documentType ?: 0,
                ).asFlow()
            }
            .map { operation }
            .flowOn(Dispatchers.IO)
    }

}
