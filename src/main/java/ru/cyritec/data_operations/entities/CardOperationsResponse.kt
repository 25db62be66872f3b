/*
 * Carries one card statement: statistics, a page of operations, client and card details, balances,
 * totals and the period bounds. The bound strings are parsed again into epoch milliseconds on each
 * read of startData or endData.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep

import java.text.SimpleDateFormat
import java.util.Calendar

import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.page.BasePage

@Keep
data class CardOperationsResponse(
    val statistics: StatisticsResponse?,
    val operations: BasePage<OperationResponse>,
    val clientName: String?,
    val beginDate: String?,
    val endDate: String?,
    val customCard: String?,
    val cardNumber: String?,
    val beginingBalance: Double?,
    val endingBalance: Double?,
    val totalSumDebet: Double?,
    val totalSumCredit: Double?,
    val statementStatus: Int?
) {
    val startData: Long
        get() = getDateCorrect(beginDate)

    val endData: Long
        get() = getDateCorrect(endDate)

    /**
     * A null date gives 0 instead of failing; otherwise the text must match yyyy-MM-dd'T'HH:mm:ss,
     * read in the default time zone, or parse throws.
     */
    private fun getDateCorrect(valueDate: String?): Long {
        return if (valueDate == null) {
            0
        } else {
            val calendar = Calendar.getInstance()
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", DateUtil.locale)
            calendar.time = format.parse(valueDate)
            calendar.timeInMillis
        }
    }
}
