/*
 * Carries optional filters for an account operations query and exposes its Long date bounds as day
 * strings through start and end.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
data class OperationAccountRequest(
    val dateFrom: Long?,
    val dateTo: Long?,
    val contractor: Long? = null,
    val fromSum: Double? = null,
    val toSum: Double? = null,
    val outgoings: Boolean? = null,
    val incomes: Boolean? = null
) {
    val end: String?
        get() {
            if (dateTo == null) return null
            // Formats the Long as epoch milliseconds into a day in the default time zone, so 0
            // gives 1970-01-01 in UTC.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            return simpleDateFormat.format(dateTo)
        }

    val start: String?
        get() {
            // A null bound yields null rather than a formatted string.
            if (dateFrom == null) return null
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            return simpleDateFormat.format(dateFrom)
        }
}
