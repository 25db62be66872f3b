/*
 * Carries operation totals with every field required and lastOperationDate non-null, unlike
 * OperationTotal's defaults and nullable date.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep

@Keep
data class OperationTotalResponse(
        val incomesSum: Double,
        val outgoingsSum: Double,
        val incomingBalance: Double,
        val outgoingBalance: Double,
        val operationsAmount: Int,
        val lastOperationDate: Long
)
