/*
 * Declares queries for transactions under a key ID, for operation counts by an optional company ID
 * or for the current user, and for one operation's TransactionItem.
 */
package ru.cyritec.paycontrol_extensions.domain

import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.transaction.OperationsCount
import ru.cyritec.paycontrol_extensions.data.TransactionItem

interface TransactionManager {

    @Suppress("unused")
    sealed class Result {
        data class Success(val list: List<TransactionItem>) : Result()
        data class Error(val message: String) : Result()
    }

    suspend fun getTransactions(keyId: String): Result
    /**
     * Fetching one transaction returns the same list-wrapping Result as fetching all of them.
     */
    suspend fun getTransaction(keyId: String, transactionId: String): Result

    suspend fun getOperationsCount(companyId: String?): Response<OperationsCount>
    suspend fun getOperationsCountForCurrentUser(): Response<OperationsCount>
    suspend fun getOperationsPayControlText(operation: Operation): Response<TransactionItem>
}
