/*
 * Wraps the callback-based LoginTransactionService.getTransaction in suspend functions that
 * resolve to result objects instead of throwing. transactionFetch loads a transaction and ties it
 * to the signing Document whose id pairs contain its id. getTransaction returns the raw
 * transaction and fetches binary content through GetBinaryTransactionUseCase when the transaction
 * has any. Error text comes from string resources resolved through a DI container that extends the
 * app container.
 */
package ru.cyritec.paycontrol_extensions.domain.usecase

import app.error.PCNetError
import app.error.TransactionCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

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
import ru.cyritec.paycontrol_extensions.data.Document
import ru.cyritec.paycontrol_extensions.data.GetTransactionResult
import ru.cyritec.paycontrol_extensions.data.Transaction
import ru.cyritec.paycontrol_extensions.data.TransactionResult
import ru.cyritec.paycontrol_extensions.domain.helper.ErrorHelper

object TransactionFetchUseCase : DIAware {
    override val di: DI
		get() = useCaseDi

	/**
	 * The container extends KodeinDI.appDi, so resourceHelper below is resolved from the app
	 * bindings on first use.
	 */
	private val useCaseDi = DI {
		extend(KodeinDI.appDi)
	}

	private val resourceHelper: ResourceHelper by di.instance()

	suspend fun transactionFetch(transId: String, user: User, docs: List<Document>): TransactionResult =
		suspendCoroutine {
			LoginTransactionService.getTransaction(user, transId, object: TransactionCallback {
				override fun error(netError: PCNetError?) {
					val errorMessage =
						resourceHelper.getString(R.string.error_transaction_empty) + ": ${netError?.message}"
					it.resume(ErrorHelper.createTransactionError(errorMessage, transId, user, docs))
				}

				override fun success(transaction: Transaction2?) {
					if (transaction == null)
						it.resume(
							ErrorHelper.createTransactionError(resourceHelper.getString(R.string.error_transaction_empty),
								transId,
								user,
								docs)
						)
					else {
						// Matches on the second element of each pair, the transaction id. The
						// first document with a match wins, and the result keeps the requested
						// transId alongside it.
						val document = docs.firstOrNull { d -> d.transactionsIds.any { t -> t.second == transaction.id } }
						if (document != null) {
							it.resume(TransactionResult(Transaction(transId, document.documentId, document.documentHash, user, transaction)))
						} else {
							it.resume(
								ErrorHelper.createTransactionError(resourceHelper.getString(R.string.error_transaction_no_match),
									transId,
									user,
									docs)
							)
						}
					}
				}

				override fun onTaskCancelled() {

				}

				override fun onTaskCreated(task: PCTask?) {

				}

			})
		}

	suspend fun getTransaction(transactionId: String, user: User): GetTransactionResult =
		suspendCoroutine {
			LoginTransactionService.getTransaction(user, transactionId, object: TransactionCallback {
				override fun error(netError: PCNetError?) {
					val errorMessage =
						resourceHelper.getString(R.string.error_transaction_empty) + ": ${netError?.message}"
					it.resume(GetTransactionResult(transactionId, null, errorMessage))
				}

				override fun success(transaction: Transaction2?) {
					if (transaction == null) {
						it.resume(GetTransactionResult(transactionId, null, resourceHelper.getString(R.string.error_transaction_empty)))
					} else {
						// Only transactions without binary data resume here directly.
						if (!transaction.hasBinaryData()) {
							it.resume(GetTransactionResult(transactionId, transaction))
						} else {
							// Transactions with binary data are loaded separately in the background
							GlobalScope.launch(Dispatchers.IO) {
								val result = GetBinaryTransactionUseCase.getBinaryTransaction(user, transaction)
								// A failed binary load reports only the generic empty-transaction
								// text, without a network message.
								if (result.transaction != null) {
									it.resume(GetTransactionResult(transactionId, result.transaction))
								} else {
									it.resume(GetTransactionResult(transactionId, null, resourceHelper.getString(R.string.error_transaction_empty)))
								}
							}
						}
					}
				}

				override fun onTaskCancelled() {

				}

				override fun onTaskCreated(task: PCTask?) {

				}

			})
		}

}
