/*
 * Exposes foreign-exchange operations as flows backed by a network data source and a signing
 * manager. These cover history, document statuses, accounts, rate subscriptions, deals, signing,
 * cancellation, event logging and document loading. Every method wraps one suspend call in a cold
 * flow that emits once, and flowOn moves that call onto Dispatchers.IO while collectors keep their
 * own context. Nothing runs when a method returns; the call runs on each collection, so collecting
 * twice repeats the request. The class holds no state beyond the two injected dependencies.
 */
package ru.cyritec.fx_online.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import ru.cyritec.base_interfaces.fx_online.FxAccount
import ru.cyritec.base_interfaces.fx_online.history.FxDocumentStatus
import ru.cyritec.base_interfaces.fx_online.history.FxOperation
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.wrapper.LoadableData
import ru.cyritec.fx_online.data.entities.CreateDocumentRequestBody
import ru.cyritec.fx_online.data.entities.FxDocumentStatusRequestBody
import ru.cyritec.fx_online.data.entities.FxHistoryRequestBody
import ru.cyritec.fx_online.data.entities.RatesSubscriptionResponse
import ru.cyritec.fx_online.data.entities.deal.DocumentInfo
import ru.cyritec.fx_online.data.entities.deal.DocumentSignStatus
import ru.cyritec.fx_online.data.entities.deal.FxDealRequestBody
import ru.cyritec.fx_online.data.entities.docs.CancelDocumentRequestBody
import ru.cyritec.fx_online.data.entities.docs.FxDocument
import ru.cyritec.fx_online.data.entities.event_log.LogEventRequestBody
import ru.cyritec.fx_online.data.repos.FxOnlineRepo
import ru.cyritec.fx_online.data.repos.datasources.network.FxOnlineNetDS
import ru.cyritec.paycontrol_extensions.data.DocumentResult
import ru.cyritec.paycontrol_extensions.domain.SignManager

/**
 * The two signing calls go to signManager, and every other call goes to dataSourceNet.
 */
class FxOnlineRepoImpl(private val dataSourceNet: FxOnlineNetDS, private val signManager: SignManager) :
    FxOnlineRepo {

    override suspend fun loadHistory(requestBody: FxHistoryRequestBody): Flow<List<FxOperation>> {
        // The flow builder defers the network call until collection, so any exception it throws
        // reaches the collector and not this method's caller.
        return flow {
            emit(dataSourceNet.loadHistory(requestBody))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun loadDocStatus(requestBody: FxDocumentStatusRequestBody): Flow<List<FxDocumentStatus>> {
        return flow {
            emit(dataSourceNet.loadDocStatus(requestBody))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getFxAccounts(companyId: String): Flow<List<FxAccount>> {
        return flow {
            emit(dataSourceNet.getFxAccounts(companyId))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getRatesSubscription(): Flow<RatesSubscriptionResponse> {
        return flow {
            emit(dataSourceNet.getRatesSubscription())
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun createDeal(
        companyId: String,
        requestBody: FxDealRequestBody
    ): Flow<String> {
        // Emits whatever string the data source returns for the created deal, with no parsing
        // here.
        return flow {
            emit(dataSourceNet.createDeal(companyId, requestBody))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun sendAndSignDocument(body: PaymentResult): Flow<List<SignManager.Result>> {
        return flow {
            // Delegates to signManager, which both signs and sends, and passes its result list
            // through unchanged.
            emit(signManager.signAndSendDocument(body))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun sendDocumentToSign(body: PaymentResult): Flow<DocumentResult> {
        return flow {
            // Passes a fixed true as the second argument, so callers cannot choose that value
            // through this method.
            emit(signManager.sendForSignDocument(body, true))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun checkSignStatus(body: DocumentInfo): Flow<DocumentSignStatus> {
        return flow {
            emit(dataSourceNet.checkSignStatus(body))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun logEvent(body: LogEventRequestBody): Flow<Boolean> {
        return flow {
            emit(dataSourceNet.logEvent(body))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun cancelDocument(body: CancelDocumentRequestBody): Flow<String> {
        return flow {
            emit(dataSourceNet.cancelDocument(body))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Emits the LoadableData wrapper as returned, leaving any loading or error state inside it for
     * the collector to handle.
     */
    override suspend fun testRates(pair: String): Flow<LoadableData<Double>> {
        return flow {
            emit(dataSourceNet.testRates(pair))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun createFxOnlineNotificationDocument(
        companyId: String,
        body: CreateDocumentRequestBody
    ): Flow<PaymentResult> {
        return flow {
            emit(dataSourceNet.createFxOnlineNotificationDocument(companyId, body))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun loadDocument(
        documentId: Long,
        documentType: Int,
        documentVersion: Int,
        sourceType: Int
    ): Flow<FxDocument> {
        return flow {
            // Forwards all four identifiers in the order received, without checking their values.
            emit(dataSourceNet.loadDocument(documentId, documentType, documentVersion, sourceType))
        }.flowOn(Dispatchers.IO)
    }
}
