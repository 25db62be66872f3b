/*
 * Every single-document method wraps its argument in a one-item list and calls the list version.
 * Send, remove sign, reject and send-for-sign return what SignUseCase gives. Withdraw makes one
 * revocation call per document and turns each Response into a result. Sign, sign-and-send and
 * refuse share processTransactions, which stops at the first batch-level failure. The unauthorized
 * variants take a local key id and a password, and return one result per transaction id.
 */
package ru.cyritec.paycontrol_extensions.domain

import payment.core.KeyManager2
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.paycontrol_extensions.R
import ru.cyritec.paycontrol_extensions.data.DocumentResult
import ru.cyritec.paycontrol_extensions.domain.helper.ErrorHelper
import ru.cyritec.paycontrol_extensions.domain.helper.UserHelper
import ru.cyritec.paycontrol_extensions.domain.helper.addError
import ru.cyritec.paycontrol_extensions.domain.helper.addIssuingOffer
import ru.cyritec.paycontrol_extensions.domain.usecase.DeclineTransactionUseCase
import ru.cyritec.paycontrol_extensions.domain.usecase.GetTransactionsUseCase
import ru.cyritec.paycontrol_extensions.domain.usecase.SignTransactionUseCase
import ru.cyritec.paycontrol_extensions.domain.usecase.SignUseCase
import ru.cyritec.paycontrol_extensions.domain.usecase.TransactionFetchUseCase

/**
 * Bank operations (send, remove sign, reject, withdraw) go to the bank through SignUseCase. Signing
 * and refusing ask the bank for the documents' PayControl transactions, fetch them from PayControl
 * with the local keys that the bank names, then confirm or decline each one.
 */
class SignManagerImpl(
    private val signUseCase: SignUseCase,
    private val keystoreManager: KeystoreManager,
    private val prefs: Prefs,
) : SignManager {

    /**
     * Send results come straight from SignUseCase.
     */
    override suspend fun sendDocument(paymentResult: PaymentResult) = sendDocuments(listOf(paymentResult))

    override suspend fun sendDocuments(selectItems: List<PaymentResult>): List<SignManager.Result> =
        signUseCase.sendDocumentsToABS(selectItems)

    override suspend fun signDocument(paymentResult: PaymentResult) = signDocuments(listOf(paymentResult))

    /**
     * false asks the bank for the documents without automatic sending.
     */
    override suspend fun signDocuments(selectItems: List<PaymentResult>): List<SignManager.Result> =
        processTransactions(signUseCase.getDocumentForSign(selectItems, false), decline = false)

    override suspend fun signDocumentUnauthorized(keyId: String, transactionId: String, password: String) =
        signDocumentsUnauthorized(keyId, listOf(transactionId), password)

    override suspend fun signDocumentsUnauthorized(
        keyId: String,
        transactionIds: List<String>,
        password: String
    ): List<SignManager.UnauthorizedResult> =
        processTransactionsUnauthorized(keyId, transactionIds, password, decline = false)

    override suspend fun signAndSendDocument(paymentResult: PaymentResult) = signAndSendDocuments(listOf(paymentResult))

    // With automatic sending the bank sends each document once its signatures are complete
    override suspend fun signAndSendDocuments(selectItems: List<PaymentResult>): List<SignManager.Result> =
        processTransactions(signUseCase.getDocumentForSign(selectItems, true), decline = false)

    override suspend fun sendForSignDocument(paymentResult: PaymentResult, automaticSending: Boolean) =
        sendForSignDocuments(listOf(paymentResult), automaticSending)

    /**
     * Returns the bank's answer as is, without contacting PayControl.
     */
    override suspend fun sendForSignDocuments(selectItems: List<PaymentResult>, automaticSending: Boolean): DocumentResult =
        signUseCase.getDocumentForSign(selectItems, automaticSending)

    override suspend fun removeSignDocument(paymentResult: PaymentResult) = removeSignDocuments(listOf(paymentResult))

    override suspend fun removeSignDocuments(selectItems: List<PaymentResult>): List<SignManager.Result> =
        signUseCase.removeSign(selectItems)

    override suspend fun withdrawFromSignDocument(paymentResult: PaymentResult) = withdrawFromSignDocuments(listOf(paymentResult))

    override suspend fun withdrawFromSignDocuments(selectItems: List<PaymentResult>): List<SignManager.Result> =
        selectItems.map {
            // One call per document, so results keep the input order. A failure on one document
            // does not stop the others.
            when (val response = signUseCase.documentRevocation(it)) {
                is Response.Success -> SignManager.Result.Success(it.documentId)
                is Response.Error -> SignManager.Result.Error(it.documentId, response.getMessage())
                is Response.Exception -> SignManager.Result.Error(it.documentId, response.exception.message ?: "")
            }
        }

    override suspend fun rejectDocument(paymentResult: PaymentResult) = rejectDocuments(listOf(paymentResult))

    override suspend fun rejectDocuments(selectItems: List<PaymentResult>): List<SignManager.Result> =
        signUseCase.reject(selectItems)

    override suspend fun refuseToSignDocument(paymentResult: PaymentResult) = refuseToSignDocuments(listOf(paymentResult))

    override suspend fun refuseToSignDocuments(selectItems: List<PaymentResult>): List<SignManager.Result> =
        processTransactions(signUseCase.getDocumentForSign(selectItems, false), decline = true)

    override suspend fun refuseToSignDocumentUnauthorized(keyId: String, transactionId: String, password: String) =
        refuseToSignDocumentsUnauthorized(keyId, listOf(transactionId), password)

    override suspend fun refuseToSignDocumentsUnauthorized(
        keyId: String,
        transactionIds: List<String>,
        password: String
    ): List<SignManager.UnauthorizedResult> =
        processTransactionsUnauthorized(keyId, transactionIds, password, decline = true)

    /**
     * Batch-level failures return a single entry. Otherwise there is one result per fetched
     * transaction, in fetch order, so the result count need not match the documents.
     */
    private suspend fun processTransactions(documentResult: DocumentResult, decline: Boolean): List<SignManager.Result> {
        val results = arrayListOf<SignManager.Result>()
        if (!documentResult.isSuccess) {
            // A failed bank reply with no message gives an error with empty text.
            results.addError(documentResult.errorMessage ?: "")
            return results
        }
        // No key on this device is one that the bank asks to sign with
        val users = UserHelper.getLocalUsersForTransactions(documentResult.payControlInfo)
        // A user without the sign right has no key to sign with: the bank has handed his documents to the signers
        if (users.isEmpty() && prefs.getRole() == RoleUser.NO_SIGN) return documentResult.documents.map { SignManager.Result.Success(it.documentId) }
        if (users.isEmpty()) {
            // With no local key and a role that may sign, the single issuing-offer entry is
            // returned instead of any document result.
            results.addIssuingOffer()
            return results
        }
        val fetched = GetTransactionsUseCase.getTransactionsWithRepeat(users, documentResult.documents)
        // Any fetch error aborts the whole batch, and no transaction is signed or declined.
        if (fetched.errorMessage.isNotEmpty()) {
            results.addError(fetched.errorMessage)
            return results
        }
        fetched.transactions.forEach {
            // Declining takes the user, transaction and document id separately; signing takes the
            // whole fetched item.
            results += if (decline) DeclineTransactionUseCase.declineTransaction(it.user, it.transaction, it.documentId)
            else SignTransactionUseCase.signTransactionWithBinaryCheck(it)
        }
        return results
    }

    private suspend fun processTransactionsUnauthorized(
        keyId: String,
        transactionIds: List<String>,
        password: String,
        decline: Boolean
    ): List<SignManager.UnauthorizedResult> {
        // An unknown key id fails the whole call before any transaction is touched.
        val user = UserHelper.getLocalUserById(keyId)
            ?: return ErrorHelper.createErrorUnauthorized(R.string.error_user_empty)
        // The PIN check runs first. The password is submitted to KeyManager2 only when that check
        // passes and the key is not yet loaded, and any non-zero return counts as failure.
        if (!keystoreManager.checkPin(user, password) ||
            (!user.isKeyLoaded() && KeyManager2.submitPassword(user, password) != 0)
        ) {
            return ErrorHelper.createErrorUnauthorized(R.string.error_login)
        }
        // Each id is fetched with the same user, and the results keep the order of the ids.
        return transactionIds.map { transactionId ->
            val fetched = TransactionFetchUseCase.getTransaction(transactionId, user)
            val transaction = fetched.transaction
            when {
                // A failed fetch becomes an error for that id alone; the remaining ids still run.
                transaction == null -> SignManager.UnauthorizedResult.Error(transactionId, fetched.errorMessage ?: "")
                decline -> DeclineTransactionUseCase.declineTransactionUnauthorized(user, transaction)
                else -> SignTransactionUseCase.signTransactionUnauthorized(user, transaction)
            }
        }
    }
}
