/*
 * Declares the signing workflow for payment documents: sending, signing, sending for signature,
 * removing or withdrawing a signature, rejecting and refusing to sign. Each action has a
 * single-document and a list variant, and most single variants still return a list of per-document
 * results. The Unauthorized variants name transactions by ID under a key ID and password rather
 * than passing PaymentResult objects.
 */
package ru.cyritec.paycontrol_extensions.domain

import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.paycontrol_extensions.data.DocumentResult

interface SignManager {

    @Suppress("unused")
    sealed class Result {
        /**
         * Ties each outcome to a documentId, with the draftId optional.
         */
        data class Success(val documentId: Long, val draftId: Long? = null) : Result()
        data class Error(val documentId: Long, val message: String, val draftId: Long? = null) :
            Result()

        /**
         * Unlike Success and Error, carries no document or draft ID.
         */
        object NoKeyFound : Result()
    }

    /**
     * Keyed by a transaction ID string rather than a numeric document ID.
     */
    sealed class UnauthorizedResult {
        data class Success(val transactionId: String) : UnauthorizedResult()
        data class Error(val transactionId: String, val message: String) : UnauthorizedResult()
    }

    suspend fun sendDocument(paymentResult: PaymentResult): List<Result>
    suspend fun sendDocuments(selectItems: List<PaymentResult>): List<Result>

    suspend fun signDocument(paymentResult: PaymentResult): List<Result>
    suspend fun signDocuments(selectItems: List<PaymentResult>): List<Result>

    suspend fun signDocumentUnauthorized(
        keyId: String,
        transactionId: String,
        password: String
    ): List<UnauthorizedResult>
    suspend fun signDocumentsUnauthorized(
        keyId: String,
        transactionIds: List<String>,
        password: String
    ): List<UnauthorizedResult>

    suspend fun signAndSendDocument(paymentResult: PaymentResult): List<Result>
    suspend fun signAndSendDocuments(selectItems: List<PaymentResult>): List<Result>

    /**
     * Unlike the other actions, takes an automaticSending flag and returns one DocumentResult
     * instead of a list.
     */
    suspend fun sendForSignDocument(
        paymentResult: PaymentResult,
        automaticSending: Boolean,
    ): DocumentResult

    suspend fun sendForSignDocuments(
        selectItems: List<PaymentResult>,
        automaticSending: Boolean,
    ): DocumentResult

    suspend fun removeSignDocument(paymentResult: PaymentResult): List<Result>
    suspend fun removeSignDocuments(selectItems: List<PaymentResult>): List<Result>

    suspend fun withdrawFromSignDocument(paymentResult: PaymentResult): List<Result>
    suspend fun withdrawFromSignDocuments(selectItems: List<PaymentResult>): List<Result>

    suspend fun rejectDocument(paymentResult: PaymentResult): List<Result>
    suspend fun rejectDocuments(selectItems: List<PaymentResult>): List<Result>

    suspend fun refuseToSignDocument(paymentResult: PaymentResult): List<Result>
    suspend fun refuseToSignDocuments(selectItems: List<PaymentResult>): List<Result>

    suspend fun refuseToSignDocumentUnauthorized(
        keyId: String,
        transactionId: String,
        password: String
    ): List<UnauthorizedResult>
    suspend fun refuseToSignDocumentsUnauthorized(
        keyId: String,
        transactionIds: List<String>,
        password: String
    ): List<UnauthorizedResult>
}
