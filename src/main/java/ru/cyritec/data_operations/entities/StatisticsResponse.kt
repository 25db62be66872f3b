/*
 * Carries one card statement for a period: holder details, balances, limits, and debit and credit
 * totals. Its two derived properties turn the day.month.year begin and end strings into epoch
 * milliseconds.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import ru.cyritec.base.util.DateUtil

@Keep
data class StatisticsResponse(
    val beginDate: String,
    val endDate: String,
    val writtenOff: Double,
    val arrive: Double,
    val cardNum: String,
    val cardAccount: String,
    val cardAccountCcy: String,
    val overDraft: Double,
    val beginingBalance: Double,
    val endingBalance: Double,
    val firm: String,
    val secondName: String,
    val firstName: String,
    val lastName: String,
    val adress: String,
    val summaAvt: Double,
    val divName: String,
    val cardState: String,
    val payLimit: Double,
    val nameCard: String,
    val clBeg: Double,
    val clEnd: Double,
    val nuclBeg: Double,
    val nuclEnd: Double,
    val ostBeg: Double,
    val ostEnd: Double,
    val totalSumDebet: Double,
    val totalSumCredit: Double
) {
    /**
     * Parses with the default time zone, so the result is local midnight of that day. Unmatched
     * text makes parse throw ParseException.
     */
    private fun getDateCorrect(valueDate: String): Long {
        val calendar: Calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("dd.MM.yyyy", DateUtil.locale);
        val dateFormat: Date? = sdf.parse(valueDate)
        calendar.time = dateFormat

        return calendar.timeInMillis
    }

    /**
     * Recomputed on every read and has no backing field, so it is not part of the data class's
     * equals, hashCode or copy.
     */
    val startData: Long
        get() = getDateCorrect(beginDate)

    val endData: Long
        get() = getDateCorrect(endDate)

}
