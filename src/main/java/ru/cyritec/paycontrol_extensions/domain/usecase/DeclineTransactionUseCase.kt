/*
 * Turns the callback-driven decline call of LoginTransactionService into two suspending functions.
 * Each one suspends with suspendCoroutine, hands the service a TaskListener, and resumes the
 * caller from that listener's success or error callback. The two differ only in result type: the
 * authorized variant reports by the caller-supplied documentId, and the unauthorized variant
 * reports by transaction.transactionId. Both build error text through the shared resourceHelper,
 * which is resolved from a DI container that extends the app's container.
 */
package ru.cyritec.paycontrol_extensions.domain.usecase

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import payment.core.LoginTransactionService
import payment.core.PCTask
import payment.core.StringPair
import payment.core.Transaction2
import payment.core.User
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.paycontrol_extensions.R
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.paycontrol_extensions.domain.helper.ErrorHelper
import app.error.PCError
import app.error.PCNetError
import app.error.TaskListener

object DeclineTransactionUseCase : DIAware {
    /**
     * Extending KodeinDI.appDi lets instance() below resolve bindings registered for the whole
     * app.
     */
    override val di: DI = DI.invoke {
        extend(KodeinDI.appDi)
    }

    /**
     * Resolved through the DI delegate on first access, so appDi must already hold a
     * ResourceHelper binding by the time an error callback runs.
     */
    private val resourceHelper: ResourceHelper by instance()

    /**
     * Resumes with Success(documentId) or with the Result that ErrorHelper.createResultError
     * builds. The documentId is passed through unchanged and is not read from the transaction.
     */
    suspend fun declineTransaction(
        user: User,
        transaction: Transaction2,
        documentId: Long,
    ): SignManager.Result = suspendCoroutine { continuation ->
        LoginTransactionService.declineTransaction(
            user,
            transaction,
            object : TaskListener {
                // The created task is not kept, so this use case offers no way to cancel the
                // decline request.
                override fun onTaskCreated(task: PCTask?) {

                }

                override fun success() {
                    continuation.resume(SignManager.Result.Success(documentId))
                }

                // Null parts are interpolated as the text "null", so with every argument null the
                // detail reads " null # null # null net null conf null" followed by a quote.
                override fun error(pcError: PCError?, netError: PCNetError?, conf: StringPair?) {
                    continuation.resume(
                        ErrorHelper.createResultError(
                            message = resourceHelper.getString(
                                R.string.error_decline_transaction,
                                " ${pcError?.message} # ${pcError?.code} # $pcError net $netError conf $conf\""
                            ), 
                            transaction = transaction,
                            user = user,
                            documentId = documentId
                        )
                    )
                }

                override fun onTaskCancelled() {
                    //no cancel action
                }
            }
        )
    }

    /**
     * The caller gets no document id here, so both outcomes are keyed by
     * transaction.transactionId.
     */
    suspend fun declineTransactionUnauthorized(
        user: User,
        transaction: Transaction2,
    ): SignManager.UnauthorizedResult = suspendCoroutine { continuation ->
        LoginTransactionService.declineTransaction(
            user,
            transaction,
            object : TaskListener {
                override fun onTaskCreated(task: PCTask?) {

                }

                override fun success() {
                    continuation.resume(SignManager.UnauthorizedResult.Success(transaction.transactionId))
                }

                override fun error(pcError: PCError?, netError: PCNetError?, conf: StringPair?) {
                    continuation.resume(
                        SignManager.UnauthorizedResult.Error(
                            transactionId = transaction.transactionId,
                            message = resourceHelper.getString(
                                R.string.error_decline_transaction,
                                " ${pcError?.message} # ${pcError?.code} # $pcError net $netError conf $conf\""
                            )
                        )
                    )
                }

                override fun onTaskCancelled() {
                    //no cancel action
                }
            }
        )
    }
}
