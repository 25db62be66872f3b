/*
 * Wraps the FX online HTTP endpoints and turns their envelope responses into domain objects, or
 * throws LoadableData.ApiException on failure. Each suspend method gets a single API client from
 * the shared NetworkClient, makes one call and then unpacks the body. The company id comes either
 * from the caller or from CompanyStorage at call time, so that storage must already be filled for
 * the methods that read it. testRates makes random rates locally and never touches the API.
 */
package ru.cyritec.fx_online.data.repos.datasources.network

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ThreadLocalRandom

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base_interfaces.fx_online.FxAccount
import ru.cyritec.base_interfaces.fx_online.history.FxDocumentStatus
import ru.cyritec.base_interfaces.fx_online.history.FxOperation
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.wrapper.LoadableData
import ru.cyritec.fx_online.data.FxOnlineAPI
import ru.cyritec.fx_online.data.entities.CreateDocumentRequestBody
import ru.cyritec.fx_online.data.entities.FxAccountResponse
import ru.cyritec.fx_online.data.entities.FxDocumentStatusRequestBody
import ru.cyritec.fx_online.data.entities.FxDocumentStatusResponse
import ru.cyritec.fx_online.data.entities.FxHistoryRequestBody
import ru.cyritec.fx_online.data.entities.FxHistoryResponse
import ru.cyritec.fx_online.data.entities.RatesSubscriptionResponse
import ru.cyritec.fx_online.data.entities.deal.DocumentInfo
import ru.cyritec.fx_online.data.entities.deal.DocumentSignStatus
import ru.cyritec.fx_online.data.entities.deal.FxDealRequestBody
import ru.cyritec.fx_online.data.entities.docs.CancelDocumentRequestBody
import ru.cyritec.fx_online.data.entities.docs.FxDocument
import ru.cyritec.fx_online.data.entities.event_log.LogEventRequestBody
import ru.cyritec.fx_online.data.entities.event_log.LogEventResult

/**
 * Holds no state besides the NetworkClient, so calls on one instance do not depend on each other
 * or on call order.
 */
class FxOnlineNetDS(private val retro: NetworkClient) {

    /**
     * Unlike most methods here, the company id is passed in rather than read from CompanyStorage.
     */
    suspend fun getFxAccounts(companyId: String): List<FxAccount> {
        val api = retro.getClientSingle(FxOnlineAPI::class.java)
        val response = api.getFxAccounts(companyId)
        // Shared unpacking rule: on an HTTP success with a non-null body, a missing resultObject
        // throws ApiException built from the envelope's resultCode (as Int) and resultMessage, and
        // a present one yields its list.
        if (response.isSuccessful) response.body()?.let { body ->
            return (body.resultObject as FxAccountResponse?
                ?: throw LoadableData.ApiException(body.resultCode.toInt(), body.resultMessage)).arrayData
        }
        // Reached when the HTTP status is not successful or the body is null; the exception then
        // carries the raw HTTP status code and message instead of the envelope fields.
        throw LoadableData.ApiException(response.raw().code, response.raw().message)
    }

    suspend fun loadHistory(requestBody: FxHistoryRequestBody): List<FxOperation> {
        val api = retro.getClientSingle(FxOnlineAPI::class.java)
        // Read on every call, so a company switch in CompanyStorage takes effect on the next
        // request.
        val companyId = CompanyStorage.companyId
        val response = api.getFxHistory(companyId, requestBody)
        if (response.isSuccessful) response.body()?.let { body ->
            return (body.resultObject as FxHistoryResponse?
                ?: throw LoadableData.ApiException(body.resultCode.toInt(), body.resultMessage)).documents
        }
        throw LoadableData.ApiException(response.raw().code, response.raw().message)
    }

    suspend fun getRatesSubscription(): RatesSubscriptionResponse {
        val api = retro.getClientSingle(FxOnlineAPI::class.java)
        val response = api.getRatesSubscription()
        if (response.isSuccessful) response.body()?.let { body ->
            val rates = body.resultObject as RatesSubscriptionResponse?
                ?: throw LoadableData.ApiException(body.resultCode.toInt(), body.resultMessage)
            // A response object without subscriberId counts as a failure, even though resultObject
            // itself was present.
            if (rates.subscriberId == null)
                throw LoadableData.ApiException(body.resultCode.toInt(), body.resultMessage)
            return rates
        }
        throw LoadableData.ApiException(response.raw().code, response.raw().message)
    }

    suspend fun loadDocument(documentId: Long, documentType: Int, documentVersion: Int, sourceType: Int):
            FxDocument {
        val api = retro.getClientSingle(FxOnlineAPI::class.java)
        val companyId = CompanyStorage.companyId
        val response = api.loadDocument(companyId, documentId, documentType, documentVersion, sourceType)
        // Returns resultObject as the document itself, with no inner field to unwrap.
        if (response.isSuccessful) response.body()?.let { body ->
            return body.resultObject as FxDocument?
                ?: throw LoadableData.ApiException(body.resultCode.toInt(), body.resultMessage)
        }
        throw LoadableData.ApiException(response.raw().code, response.raw().message)
    }

    /**
     * The request body is sent unchanged, together with the company id taken from CompanyStorage.
     */
    suspend fun checkSignStatus(body: DocumentInfo): DocumentSignStatus {
        val api = retro.getClientSingle(FxOnlineAPI::class.java)
        val companyId = CompanyStorage.companyId
        val response = api.checkSignStatus(companyId, body)
        if (response.isSuccessful) response.body()?.let { apiResponse ->
            return apiResponse.resultObject as DocumentSignStatus?
                ?: throw LoadableData.ApiException(apiResponse.resultCode.toInt(), apiResponse.resultMessage)
        }
        throw LoadableData.ApiException(response.raw().code, response.raw().message)
    }

    suspend fun cancelDocument(body: CancelDocumentRequestBody): String {
        val api = retro.getClientSingle(FxOnlineAPI::class.java)
        val companyId = CompanyStorage.companyId
        val response = api.cancelDocument(companyId, body)
        if (response.isSuccessful) response.body()?.let { apiResponse ->
            if (apiResponse.resultCode != 0L)
                throw LoadableData.ApiException(
                    apiResponse.resultCode.toInt(),
                    apiResponse.resultMessage
                )
            else return apiResponse.resultMessage
        }
        throw LoadableData.ApiException(response.raw().code, response.raw().message)
    }

    /**
     * The company id is passed in by the caller, and the payment result is read straight from
     * resultObject.
     */
    suspend fun createFxOnlineNotificationDocument(companyId: String, body: CreateDocumentRequestBody):
            PaymentResult {
        val api = retro.getClientSingle(FxOnlineAPI::class.java)
        val response = api.createFxOnlineNotificationDocument(companyId, body)
        if (response.isSuccessful) response.body()?.let { apiResponse ->
            return apiResponse.resultObject as PaymentResult?
                ?: throw LoadableData.ApiException(apiResponse.resultCode.toInt(), apiResponse.resultMessage)
        }
        throw LoadableData.ApiException(response.raw().code, response.raw().message)
    }

    suspend fun createDeal(companyId: String, requestBody: FxDealRequestBody): String {
        val api = retro.getClientSingle(FxOnlineAPI::class.java)
        val response = api.createDeal(companyId, requestBody)
        if (response.isSuccessful) response.body()?.let { apiResponse ->
            if (apiResponse.resultCode != 0L)
                throw LoadableData.ApiException(
                    apiResponse.resultCode.toInt(),
                    apiResponse.resultMessage
                )
            else return apiResponse.resultMessage
        }
        throw LoadableData.ApiException(response.raw().code, response.raw().message)
    }

    /**
     * Sends no company id; the request body is all the endpoint receives.
     */
    suspend fun loadDocStatus(requestBody: FxDocumentStatusRequestBody): List<FxDocumentStatus> {
        val api = retro.getClientSingle(FxOnlineAPI::class.java)
        val response = api.loadDocStatus(requestBody)
        if (response.isSuccessful) response.body()?.let { body ->
            return (body.resultObject as FxDocumentStatusResponse?
                ?: throw LoadableData.ApiException(body.resultCode.toInt(), body.resultMessage)).arrayData
        }
        throw LoadableData.ApiException(response.raw().code, response.raw().message)
    }

    suspend fun logEvent(body: LogEventRequestBody): Boolean {
        val api = retro.getClientSingle(FxOnlineAPI::class.java)
        val response = api.logEvent(body)
        // The service's isOK flag is returned to the caller, so a reply that arrives but has isOK
        // false gives false instead of an exception.
        if (response.isSuccessful) response.body()?.let { apiResponse ->
            return (apiResponse.resultObject as LogEventResult?
                ?: throw LoadableData.ApiException(
                    apiResponse.resultCode.toInt(),
                    apiResponse.resultMessage
                )).isOK
        }
        throw LoadableData.ApiException(response.raw().code, response.raw().message)
    }

    // эмитация сети
    fun testRates(pair: String): LoadableData<Double> {
        // Runs at once and has no suspend point. Each known pair draws from
        // ThreadLocalRandom.nextDouble(origin, bound), which gives values from origin up to but
        // not including bound, and any other pair falls into 1000 to 2000. The double becomes an
        // exact BigDecimal and is cut to 4 decimals with RoundingMode.DOWN, so 1.056789 becomes
        // 1.0567 and 54.99996 becomes 54.9999. The result is always wrapped in Success.
        return LoadableData.Success(
            data = BigDecimal(
                when (pair) {
                    "EUR/USD" -> ThreadLocalRandom.current().nextDouble(1.03, 1.07)
                    "USD/EUR" -> ThreadLocalRandom.current().nextDouble(0.93, 0.97)
                    "EUR/RUB" -> ThreadLocalRandom.current().nextDouble(52.00, 55.9999)
                    "RUB/EUR" -> ThreadLocalRandom.current().nextDouble(0.01, 0.02)
                    "USD/RUB" -> ThreadLocalRandom.current().nextDouble(52.00, 55.9999)
                    "RUB/USD" -> ThreadLocalRandom.current().nextDouble(0.01, 0.02)
                    "CNY/RUB" -> ThreadLocalRandom.current().nextDouble(7.0, 8.9999)
                    "RUB/CNY" -> ThreadLocalRandom.current().nextDouble(0.1, 0.2)
                    else -> ThreadLocalRandom.current().nextDouble(1000.0, 2000.0)
                }
            ).setScale(4, RoundingMode.DOWN).toDouble()
        )
    }
}
