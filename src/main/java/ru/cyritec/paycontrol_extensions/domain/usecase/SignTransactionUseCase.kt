/*
 * Turns the callback-based LoginTransactionService into suspend functions that sign one
 * transaction and return a SignManager result. There are two paths. The authorized path reports by
 * documentId and builds its errors through ErrorHelper. The unauthorized path reports by
 * transactionId and builds the Error directly. The binary-check variants first test hasBinaryData;
 * when data is present, they fetch through GetBinaryTransactionUseCase and sign the fetched
 * transaction instead of the original. Error text is the error_sign_transaction string resource
 * with the suffix from getError.
 */
package ru.cyritec.paycontrol_extensions.domain.usecase

import app.error.PCError
import app.error.PCNetError
import processing.ProcessingCallback
import java.util.Collections
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import payment.core.KeyHolder
import payment.core.LoginTransactionService
import payment.core.PCTask
import payment.core.RegularKeysProcessor
import payment.core.ResultAdapter
import payment.core.Transaction2
import payment.core.User
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.paycontrol_extensions.R
import ru.cyritec.paycontrol_extensions.data.Transaction
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.paycontrol_extensions.domain.helper.ErrorHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A singleton whose DI container extends KodeinDI.appDi, so instance lookups resolve from the
 * application graph.
 */
object SignTransactionUseCase : DIAware {

    override val di: DI = DI { extend(KodeinDI.appDi) }

    /**
     * The Kodein delegate resolves this lazily, on first access, which happens only when a
     * callback formats an error message.
     */
    private val resourceHelper by instance<ResourceHelper>()

    suspend fun signTransaction(user: User, ltTransaction: Transaction2, documentId: Long): SignManager.Result {
        // The coroutine stays suspended until the callback answers. success(), error() and
        // onTaskCancelled() resume it, each exactly once, so a second callback for the same call would resume twice.
        return suspendCoroutine { cont ->
            LoginTransactionService.processTransactions(
                  Collections.singletonList(ltTransaction),
                  user,
                  RegularKeysProcessor.getInstance(),
                  ResultAdapter(object : ProcessingCallback {
                      // This is a no-op, so the task handle is not kept and the pending call
                      // cannot be cancelled from this object.
                      override fun onTaskCreated(task: PCTask?) {}

                      override fun success() {
                          cont.resume(SignManager.Result.Success(documentId))
                      }

                      // Cancellation is reported as an error, not as a distinct result;
                      // getError(null, null) yields an empty string, so the message carries no
                      // detail suffix.
                      override fun onTaskCancelled() {
                          cont.resume(ErrorHelper.createResultError(
                                resourceHelper.getString(R.string.error_sign_transaction, getError(null, null)),
                                ltTransaction,
                                user,
                                documentId
                          ))
                      }

                      override fun error(error: PCError?, netError: PCNetError?, keyHolder: KeyHolder?) {
                          cont.resume(ErrorHelper.createResultError(
                                resourceHelper.getString(R.string.error_sign_transaction, getError(error, netError)),
                                ltTransaction,
                                user,
                                documentId
                          ))
                      }
                  })
            )
        }
    }

    /**
     * Mirrors signTransaction with the same resume-once contract, but results are keyed by
     * ltTransaction.transactionId and the Error is built inline instead of through ErrorHelper.
     */
    suspend fun signTransactionUnauthorized(user: User, ltTransaction: Transaction2): SignManager.UnauthorizedResult {
        return suspendCoroutine { cont ->
            LoginTransactionService.processTransactions(
                  Collections.singletonList(ltTransaction),
                  user,
                  RegularKeysProcessor.getInstance(),
                  ResultAdapter(object : ProcessingCallback {
                      override fun onTaskCreated(task: PCTask?) {}

                      override fun success() {
                          cont.resume(SignManager.UnauthorizedResult.Success(ltTransaction.transactionId))
                      }

                      override fun onTaskCancelled() {
                          cont.resume(SignManager.UnauthorizedResult.Error(ltTransaction.transactionId, resourceHelper.getString(R.string.error_sign_transaction, getError(null, null))))
                      }

                      override fun error(error: PCError?, netError: PCNetError?, keyHolder: KeyHolder?) {
                          cont.resume(SignManager.UnauthorizedResult.Error(ltTransaction.transactionId, resourceHelper.getString(R.string.error_sign_transaction, getError(error, netError))))
                      }
                  })
            )
        }
    }

    /**
     * Transactions without binary data go straight to signTransaction; otherwise the fetch result
     * decides, and a null transaction becomes an Error carrying result.errorMessage unchanged.
     */
    suspend fun signTransactionWithBinaryCheck(transaction: Transaction): SignManager.Result {
        if (!transaction.transaction.hasBinaryData()) {
            return signTransaction(
                  transaction.user,
                  transaction.transaction,
                  transaction.documentId
            )
        }

        val result = GetBinaryTransactionUseCase.getBinaryTransaction(transaction)
        return if (result.transaction != null) {
            signTransaction(
                  result.transaction.user,
                  result.transaction.transaction,
                  result.transaction.documentId
            )
        } else {
            SignManager.Result.Error(
                  transaction.documentId,
                  result.errorMessage
            )
        }
    }

    /**
     * Same flow for the unauthorized path, except that a null errorMessage from the fetch is
     * replaced with an empty string.
     */
    suspend fun signTransactionWithBinaryCheckUnauthorized(user: User, transaction: Transaction2): SignManager.UnauthorizedResult {
        if (!transaction.hasBinaryData()) {
            return signTransactionUnauthorized(
                    user,
                    transaction
            )
        }

        val result = GetBinaryTransactionUseCase.getBinaryTransaction(
              user,
              transaction
        )
        return if (result.transaction != null) {
            signTransactionUnauthorized(
                    user,
                    result.transaction
            )
        } else {
            SignManager.UnauthorizedResult.Error(
                    transaction.transactionId,
                    result.errorMessage ?: ""
            )
        }
    }

    // Builds the detail suffix appended to the sign error message
    private fun getError(error: PCError?, netError: PCNetError?): String {
        // When neither error is present, the suffix is empty, so the formatted message is the
        // resource text alone.
        if (error == null && netError == null) {
            return ""
        }

        // For example, error.message "timeout", type T and netError.message "503" give ": timeout
        // type=T # NetError=503". The type is appended whenever error is non-null, even if its
        // message is null. A netError whose message is null adds nothing, so a non-null netError
        // with a null message and no error yields just ":".
        val sb = StringBuilder(":")
        if (error != null) {
            error.message?.let { sb.append(" $it") }
        }
        if (error != null) {
            sb.append(" type=${error.type}")
        }
        if (netError != null) {
            netError.message?.let { sb.append(" # NetError=$it") }
        }
        return sb.toString()
    }
}
