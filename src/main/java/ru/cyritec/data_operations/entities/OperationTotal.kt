/*
 * Holds operation totals for display: income and outgoing sums, incoming and outgoing balances,
 * and the operation count and last operation date, with getters deriving display strings.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import ru.cyritec.base.util.DateUtil

@Keep
data class OperationTotal(
    val incomesSum: Double = 0.0,
    val outgoingsSum: Double = 0.0,
    val incomingBalance: Double = 0.0,
    val outgoingBalance: Double = 0.0,
    val operationsAmount: Int = 0,
    val lastOperationDate: Long?,
    var symbol: String = ""
) {
    val count: String
        get() = operationsAmount.toString()

    /**
     * Formats lastOperationDate as epoch milliseconds into a day.month.year string using
     * DateUtil.locale.
     */
    val lastDay: String
        get() = SimpleDateFormat("dd.MM.yyyy", DateUtil.locale).format(lastOperationDate)
}
