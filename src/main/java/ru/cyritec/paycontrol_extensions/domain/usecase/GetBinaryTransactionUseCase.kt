/*
 * Wraps the callback-based LoginTransactionService.getBinaryTransaction in two suspending
 * overloads, one per caller input shape. Each overload suspends with suspendCoroutine and passes a
 * ProgressListener that ignores task-creation, progress and cancellation events. A non-null binary
 * from success resumes the caller with a result. A null binary and the service's error callback
 * both go through a private error(String), which resumes with an error result instead. The first
 * overload returns a TransactionResult holding a rebuilt Transaction wrapper; the second returns a
 * GetTransactionResult keyed by transactionId.
 */
package ru.cyritec.paycontrol_extensions.domain.usecase

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import payment.core.LoginTransactionService
import payment.core.PCTask
import payment.core.Transaction2
import payment.core.User
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.paycontrol_extensions.R
import ru.cyritec.paycontrol_extensions.data.GetTransactionResult
import ru.cyritec.paycontrol_extensions.data.Transaction
import ru.cyritec.paycontrol_extensions.data.TransactionResult
import ru.cyritec.paycontrol_extensions.domain.helper.ErrorHelper
import app.error.PCError
import app.error.PCNetError
import app.error.ProgressListener

object GetBinaryTransactionUseCase : DIAware {
    override val di: DI = DI.invoke {
        extend(KodeinDI.appDi)
    }

    private val resourceHelper: ResourceHelper by instance()

    /**
     * Takes the app's Transaction wrapper and uses its user and its transaction fields as the
     * service arguments.
     */
    suspend fun getBinaryTransaction(transaction: Transaction): TransactionResult =
        suspendCoroutine { continuation ->
            LoginTransactionService
                .getBinaryTransaction(
                    transaction.user,
                    transaction.transaction,
                    object : ProgressListener {
                        override fun onTaskCreated(task: PCTask?) {

                        }

                        // Progress values are dropped, so the caller sees only the final outcome.
                        override fun onProgressChanged(progress: Int, max: Int) {

                        }

                        override fun success(binaryTransaction: Transaction2?) {
                            // A success callback with a null binary is treated as a failure, not
                            // as an empty result.
                            if (binaryTransaction != null) {
                                // Only the transaction field is replaced by the downloaded binary.
                                // The transactionId, documentId, hash and user are copied from the
                                // input wrapper.
                                continuation.resume(
                                    TransactionResult(
                                        transaction = Transaction(
                                            transactionId = transaction.transactionId,
                                            documentId = transaction.documentId,
                                            hash = transaction.hash,
                                            user = transaction.user,
                                            transaction = binaryTransaction
                                        ),
                                        documentId = transaction.documentId
                                    )
                                )
                            } else {
                                error(resourceHelper.getString(R.string.error_get_transaction_binary_empty))
                            }
                        }

                        // This is a private overload told apart from the interface's
                        // error(PCError?, PCNetError?) by its single String parameter. The
                        // unqualified error(...) calls in success and below resolve here.
                        private fun error(errorMessage: String) {
                            continuation.resume(
                                ErrorHelper.createError(
                                    message = errorMessage, 
                                    transaction = transaction.transaction, 
                                    user = transaction.user
                                )
                            )
                        }

                        override fun error(pcError: PCError?, netError: PCNetError?) {
                            // Reuses the empty-binary message as a prefix and appends the code and
                            // the network message. With both errors null this yields "<message>:
                            // null net null".
                            error("${resourceHelper.getString(R.string.error_get_transaction_binary_empty)}: ${pcError?.code} net ${netError?.message}")
                        }

                        override fun onTaskCancelled() {

                        }
                    }
                )
        }

    /**
     * Takes a raw user and Transaction2 and reports through GetTransactionResult, with no
     * ErrorHelper involvement.
     */
    suspend fun getBinaryTransaction(
        user: User,
        transaction: Transaction2,
    ): GetTransactionResult = suspendCoroutine { continuation ->
        LoginTransactionService
            .getBinaryTransaction(
                user,
                transaction,
                object : ProgressListener {
                    override fun onTaskCreated(task: PCTask?) {

                    }

                    override fun onProgressChanged(progress: Int, max: Int) {

                    }

                    override fun success(binaryTransaction: Transaction2?) {
                        if (binaryTransaction != null) {
                            // Keeps the id from the transaction that was passed in, paired with
                            // the downloaded binary.
                            continuation.resume(
                                GetTransactionResult(transactionId = transaction.transactionId, transaction = binaryTransaction)
                            )
                        } else {
                            error(resourceHelper.getString(R.string.error_get_transaction_binary_empty))
                        }
                    }

                    // Sets only transactionId and errorMessage, so the error result carries no
                    // transaction.
                    private fun error(errorMessage: String) {
                        continuation.resume(
                            GetTransactionResult(
                                transactionId = transaction.transactionId,
                                errorMessage = errorMessage
                            )
                        )
                    }

                    // Builds the same message text as the first overload's error callback.
                    override fun error(pcError: PCError?, netError: PCNetError?) {
                        error("${resourceHelper.getString(R.string.error_get_transaction_binary_empty)}: ${pcError?.code} net ${netError?.message}")
                    }

                    override fun onTaskCancelled() {

                    }
                }
            )
    }
}
