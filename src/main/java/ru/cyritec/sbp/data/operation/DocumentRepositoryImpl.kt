/*
 * Loads one operation for the current company from SbpAPI and maps the response's document into a
 * domain Operation. The company id is read from CompanyStorage when get builds the flow and is
 * then passed through flatMapLatest into the API call. The call's response is turned into a flow,
 * and the network and mapping work run on the IO dispatcher.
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
import ru.cyritec.sbp.data.service.response.OperationSbpResponse
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.repository.DocumentRepository

internal class DocumentRepositoryImpl(
    private val retro: NetworkClient,
    private val mapperResponse: Mapper<OperationSbpResponse.DocumentResponse, Operation>,
) : DocumentRepository {

    override fun get(
        externalId: Long,
        documentVersion: Int?,
        sourceType: Int?,
        documentType: Int?
    ): Flow<Operation> = flowOf(CompanyStorage.getCompanyId())
        .flatMapLatest {
            // The client is obtained inside flatMapLatest, so it is fetched only when the flow is
            // collected.
            val api = retro.getClientSingle(SbpAPI::class.java)
            api.getOperation(
                externalId = externalId, companyId = it,
                documentVersion = documentVersion,
                sourceType = sourceType,
                documentType = documentType
            ).asFlow()
        }
        .map {
            mapperResponse.transform(it.document)
        }
        .flowOn(Dispatchers.IO)
}
