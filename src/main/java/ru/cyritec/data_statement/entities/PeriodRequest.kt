/*
 * Holds an optional date range as epoch-millisecond values and renders its ends as text. The from
 * and to getters format each end on its own as day, short month and year. The dateFormat getters
 * use year-month-day and take the other end when one end is null.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

import java.text.SimpleDateFormat

import ru.cyritec.base.util.DateUtil

@Keep
data class PeriodRequest(
    val type: Long?,
    val dateFrom: Long? = null,
    val dateTo: Long? = null
) {
    /**
     * If only dateTo is set, it serves as both ends of the range, and the same holds the other way
     * for dateAllTo.
     */
    val dateAllFrom
        get() = dateFrom ?: dateTo

    val dateAllTo
        get() = dateTo ?: dateFrom

    val from
        get() = getData(dateFrom)

    val to
        get() = getData(dateTo)

    val dateFormatFrom
        get() = getDataFormat(dateAllFrom)

    val dateFormatTo
        get() = getDataFormat(dateAllTo)

    private fun getData(value: Long?): String? = value?.let {
        SimpleDateFormat("dd MMM yyyy", DateUtil.locale).format(it)
    }

    private fun getDataFormat(value: Long?): String? = value?.let {
        SimpleDateFormat("yyyy-MM-dd", DateUtil.locale).format(it)
    }
}
