/*
 * Fetches payment transactions for users and documents through LoginTransactionService and turns
 * them into result lists. The callback-based id lookup is wrapped into a coroutine, and each
 * returned id is resolved by TransactionFetchUseCase. The list-returning methods catch failures
 * and return them as error entries instead of throwing. getTransactionsWithRepeat repeats
 * getTransactions every ten seconds until each document has a transaction or its deadline passes.
 */
package ru.cyritec.paycontrol_extensions.domain.usecase

import android.util.Log
import app.error.PCNetError
import app.error.StringArrayCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import payment.core.LoginTransactionService
import payment.core.PCTask
import payment.core.User
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.paycontrol_extensions.R
import ru.cyritec.paycontrol_extensions.data.Document
import ru.cyritec.paycontrol_extensions.data.GetTransactionResult
import ru.cyritec.paycontrol_extensions.data.GetTransactionsResult
import ru.cyritec.paycontrol_extensions.data.Transaction
import ru.cyritec.paycontrol_extensions.data.TransactionResult
import ru.cyritec.paycontrol_extensions.domain.helper.ErrorHelper

/** Транзакции и их получение */
object GetTransactionsUseCase : DIAware {
    /**
     * The container extends the app-wide DI so that resourceHelper can be resolved from the shared
     * bindings.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
    }

    private val resourceHelper: ResourceHelper by instance()

    /**
     * Suspends until the service callback fires, then resumes with the ids or an exception. Only
     * error and success resume the coroutine.
     */
    private suspend fun getBaseTransactions(user: User): List<String> = suspendCoroutine {
        fun onError(message: String) {
            it.resumeWithException(Exception(message))
        }

        LoginTransactionService.getTransactionIds(user, object : StringArrayCallback {
            override fun error(error: PCNetError?) {
                // The service error may be null, so a null message is passed as the format
                // argument.
                onError(resourceHelper.getString(R.string.error_get_transactions, error?.message))
            }

            override fun success(result: Array<out String>?) {
                // A null array counts as a failure. An empty array resumes normally with an empty
                // list.
                if (result == null) {
                    onError(resourceHelper.getString(R.string.error_get_transactions_empty))
                }else {
                    it.resume(result.toList())
                }
            }

            override fun onTaskCancelled() {
            }

            override fun onTaskCreated(task: PCTask?) {
            }

        })
    }

    /** Получение всех транзакций для списка документов */
    suspend fun getDocTransactions(users: List<User>, docs: List<Document>): List<TransactionResult> {
        val list = mutableListOf<TransactionResult>()
        // For each user, ids whose first element equals user.id are gathered from all documents
        // and fetched one by one. Results are therefore grouped by user, in the order of the users
        // list.
        users.forEach { user ->
            list.addAll(
                docs.map { it.transactionsIds.filter { it.first == user.id } }.flatten().map { TransactionFetchUseCase.transactionFetch(it.second, user, docs) }
            )
        }
        return list
    }

    /** Получение всех транзакций для списка документов */
    suspend fun getTransactions(users: List<User>, docs: List<Document>): List<TransactionResult> {
        val list = mutableListOf<TransactionResult>()
        // Each user goes through the single-user overload, which turns its failure into an error
        // entry. One failing user therefore does not stop the others.
        users.forEach { list.addAll(getTransactions(it, docs)) }
        return list
    }

    /** Получение транзакций для списка документов с таймаутом */
    suspend fun getTransactionsWithRepeat(
            users: List<User>,
            documents: List<Document>,
            maxRepeatTime: Long = 1000 * 60 * 5
    ): GetTransactionsResult {
        // The deadline is absolute: the default 300000 ms is five minutes from the call.
        val timeout = System.currentTimeMillis() + maxRepeatTime
        val transactions = mutableListOf<Transaction>()
        val docsForCheck = mutableListOf<Document>()
        docsForCheck.addAll(documents)
        // An empty documents list skips polling and returns success with an empty transaction
        // list.
        if (docsForCheck.isNotEmpty() && System.currentTimeMillis() < timeout) {
            var docTransResults = getTransactions(users, docsForCheck)
            while (true) {
                Log.d("GET_TRANSACTIONS", docTransResults.toString())
                docTransResults.forEach {
                    val transaction = it.transaction
                    if (transaction != null)
                        transactions.add(transaction)
                }
                // A document leaves the pending list once any collected transaction carries its
                // documentId.
                transactions.forEach { trans ->
                    docsForCheck.firstOrNull { it.documentId == trans.documentId }?.let {
                        docsForCheck.remove(it)
                    }
                }
                if (docsForCheck.isEmpty()) break
                // The deadline is only checked after the ten-second pause. For example, with
                // maxRepeatTime 25000, fetches happen at about 0, 10 and 20 s, and the loop ends
                // at about 30 s.
                delay(10 * 1000)
                if (docsForCheck.isEmpty() || System.currentTimeMillis() >= timeout) break
                docTransResults = getTransactions(users, docsForCheck)
            }
        }

        // If any document is still pending, only the timeout message is returned, and transactions
        // found so far are dropped.
        if (docsForCheck.isNotEmpty()) {
            return GetTransactionsResult(errorMessage = resourceHelper.getString(R.string.error_timeout))
        }

        return GetTransactionsResult(transactions = transactions)
    }

    /** Получение всех возможных транзакций на cпк в линейке PAY CONTROL */
    suspend fun getTransactions(user: User, docs: List<Document>): List<TransactionResult> {
        val list = mutableListOf<TransactionResult>()
        try {
            list.addAll(getBaseTransactions(user).map { TransactionFetchUseCase.transactionFetch(it, user, docs) })
        } catch (e: Exception) {
            // The catch also covers exceptions thrown by transactionFetch, so one failure replaces
            // this user's whole list with a single error entry. A null message becomes an empty
            // string.
            list.add(ErrorHelper.createTransactionError(e.message ?: "", user = user))
        }

        return list
    }

    /** Получение всех возможных транзакций на cпк в линейке PAY CONTROL */
    suspend fun getTransactions(user: User): List<GetTransactionResult> {
        val list = mutableListOf<GetTransactionResult>()
        try {
            list.addAll(getBaseTransactions(user).map { TransactionFetchUseCase.getTransaction(it, user) })
        } catch (e: Exception) {
            // On failure, the single entry has an empty id and carries the exception message.
            list.add(GetTransactionResult("", errorMessage = e.message))
        }

        return list
    }
}
