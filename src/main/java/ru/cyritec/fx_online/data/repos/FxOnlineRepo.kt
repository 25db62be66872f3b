/*
 * Declares the data-layer contract for online currency exchange: loading accounts, rates and
 * subscription data, creating deals and notification documents, sending them for signature,
 * cancelling them, and reading history, document status and event logs. Every method is suspend
 * and also returns a Flow, so a caller suspends to obtain the stream and then collects it. The
 * signing path is linked by types: createFxOnlineNotificationDocument emits a PaymentResult, and
 * that same type is the input of sendDocumentToSign and sendAndSignDocument.
 */
package ru.cyritec.fx_online.data.repos

import kotlinx.coroutines.flow.Flow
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
import ru.cyritec.paycontrol_extensions.data.DocumentResult
import ru.cyritec.paycontrol_extensions.domain.SignManager

/**
 * The contract fixes only parameter and element types, so how many values each Flow emits is up to
 * the implementation; for example testRates wraps its rate in LoadableData, while getFxAccounts
 * emits a bare list.
 */
interface FxOnlineRepo {

    // Загрузить свои счета в валюте
    suspend fun getFxAccounts(companyId: String): Flow<List<FxAccount>>

    // Загрузить курс валютной пары
    suspend fun testRates(pair: String): Flow<LoadableData<Double>>

    // Загрузить данные подписки
    suspend fun getRatesSubscription(): Flow<RatesSubscriptionResponse>

    // Создать сделку
    suspend fun createDeal(
        companyId: String,
        requestBody: FxDealRequestBody
    ): Flow<String>

    // Создать документ
    suspend fun createFxOnlineNotificationDocument(
        companyId: String,
        body: CreateDocumentRequestBody
    ): Flow<PaymentResult>

    // Отмена документа
    suspend fun cancelDocument(body: CancelDocumentRequestBody): Flow<String>

    // Проверить статус подписи документа
    suspend fun checkSignStatus(body: DocumentInfo): Flow<DocumentSignStatus>

    // Отправить документ на подпись
    suspend fun sendDocumentToSign(
        body: PaymentResult
    ): Flow<DocumentResult>

    // Отправить и подписать документ
    suspend fun sendAndSignDocument(
        body: PaymentResult
    ): Flow<List<SignManager.Result>>

    // Загрузить историю операций
    suspend fun loadHistory(requestBody: FxHistoryRequestBody): Flow<List<FxOperation>>

    /**
     * Fetches a single document, but the id is not the whole key: type, version and source type
     * are passed alongside it as plain Int codes.
     */
    suspend fun loadDocument(
        documentId: Long,
        documentType: Int,
        documentVersion: Int,
        sourceType: Int
    ): Flow<FxDocument>

    /**
     * Emits a list rather than one status, so a single request body may produce zero, one or
     * several status entries.
     */
    suspend fun loadDocStatus(
        requestBody: FxDocumentStatusRequestBody
    ): Flow<List<FxDocumentStatus>>

    // Отправить событие в журнал
    suspend fun logEvent(body: LogEventRequestBody): Flow<Boolean>
}
