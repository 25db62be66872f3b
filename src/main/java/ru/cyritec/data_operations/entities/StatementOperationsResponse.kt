/*
 * Pairs a list of operations with an optional balance, defaulting to empty and null.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep

@Keep
data class StatementOperationsResponse(
        val operations: List<OperationResponse> = emptyList(),
        val balance: Balance? = null
)
