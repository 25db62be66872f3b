/*
 * Describes a statement request by period type, optional from and to dates, and statement type,
 * each code taken from companion constants. By default it asks for PERIOD_TYPE_SETUP with no dates
 * and a final statement.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep

@Keep
data class StatementRequest(
    val periodType: Int = PERIOD_TYPE_SETUP,
    val dateFrom: Long? = null,
    val dateTo: Long? = null,
    val statementType: Int = STATEMENT_TYPE_FINAL
) {
    companion object {
        const val PERIOD_TYPE_SETUP = 0
        const val PERIOD_TYPE_ALL = 1
        const val PERIOD_TYPE_TODAY = 2
        const val PERIOD_TYPE_YESTERDAY = 3
        const val PERIOD_TYPE_LAST_7_DAYS = 4
        const val PERIOD_TYPE_LAST_30_DAYS = 5
        const val PERIOD_TYPE_CURRENT_MONTH = 6
        const val PERIOD_TYPE_CURRENT_QUARTER = 7
        const val PERIOD_TYPE_PREVIOUS_QUARTER = 8

        /**
         * Statement type codes start at 1, a range separate from period type codes, which start at
         * 0.
         */
        const val STATEMENT_TYPE_FINAL = 1
        const val STATEMENT_TYPE_CURRENT = 2
        const val STATEMENT_TYPE_PLANED = 3
    }
}
