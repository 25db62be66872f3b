/*
 * Sends a payment to the remote API and turns the HTTP reply into a Response of
 * PaymentResultWithErrors. savePayment picks the create or edit endpoint, and parsePaymentResponse
 * unwraps the ApiResponse envelope into Success, Error or Exception. A successful result becomes
 * either a PaymentResult or a list of validation errors, never both. Coroutine cancellation is
 * rethrown, and any other thrown Exception becomes Response.Exception.
 */
package ru.cyritec.payment_forms.data.datasource.remote

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.payment.PaymentResultWithErrors
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.response.parseError
import ru.cyritec.base_interfaces.response.parseException
import kotlin.coroutines.cancellation.CancellationException

internal class PaymentRemoteDataSourceImpl(private val retro: NetworkClient) : PaymentRemoteDataSource {

    /**
     * A successful reply whose result code is 0 and whose resultObject is null still counts as
     * success.
     */
    private fun retrofit2.Response<ApiResponse<PaymentAPI.PaymentResultFull>>.parsePaymentResponse(): Response<PaymentAPI.PaymentResultFull> {
        if (isSuccessful) {
            val body = body()
            if (body != null) {
                // A non-zero result code without a result object is an API error
                if (body.resultCode != 0L && body.resultObject == null) {
                    return body.parseError()
                }
                // For example, resultCode 0 with a null resultObject gives
                // Success(PaymentResultFull()), which has no fields set.
                return Response.Success(body.resultObject ?: PaymentAPI.PaymentResultFull())
            }
        }
        // This is reached for a non-2xx status or for a successful reply with no body; when
        // parseError returns null, the elvis falls back to parseException.
        return errorBody().parseError(code()) ?: parseException()
    }

    override suspend fun savePayment(
        companyId: Long,
        payment: PaymentEntity,
        paymentType: Payment,
        editMode: Boolean,
        documentId: Long
    ): Response<PaymentResultWithErrors> = try {
        // In edit mode the existing document is saved by documentId; otherwise a new payment is
        // created and documentId is ignored.
        val response = if (editMode) {
            val api = retro.getClientSingle(PaymentAPI::class.java)
            api.savePayment(companyId, paymentType.shortName, documentId, payment).parsePaymentResponse()
        } else {
            val api = retro.getClientSingle(PaymentAPI::class.java)
            api.createPayment(companyId, paymentType.shortName, payment).parsePaymentResponse()
        }
        when (response) {
            is Response.Success -> Response.Success(
                PaymentResultWithErrors(
                    paymentResult = if (response.result.arrayData == null) {
                        // A null arrayData means there are no validation errors, so missing fields
                        // default to 0, except signObjectType, which defaults to 1.
                        PaymentResult(
                            id = response.result.id ?: 0L,
                            documentId = response.result.documentId ?: 0L,
                            documentType = response.result.documentType ?: 0,
                            documentVersion = response.result.documentVersion ?: 0,
                            sourceType = response.result.sourceType ?: 0,
                            signObjectType = response.result.signObjectType ?: 1,
                            linkedDocuments = response.result.linkedDocuments
                        )
                    } else {
                        // When arrayData is present, only validationErrors is filled.
                        null
                    },
                    validationErrors = response.result.arrayData
                )
            )
            is Response.Error -> response
            is Response.Exception -> response
        }
    } catch (e: CancellationException) {
        // Rethrown so that the generic Exception catch below does not swallow coroutine
        // cancellation.
        throw e
    } catch (e: Exception) {
        // Any other thrown Exception is returned as Response.Exception rather than propagated.
        Response.Exception(e)
    }

}
