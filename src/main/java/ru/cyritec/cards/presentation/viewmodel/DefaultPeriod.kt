/*
 * Builds a mutable filter period that runs from one calendar month ago up to now, in epoch
 * milliseconds, labelled with the period-select string.
 */
package ru.cyritec.cards.presentation.viewmodel

import java.util.Calendar
import ru.cyritec.cards.R
import ru.cyritec.filters.data.Period

internal object DefaultPeriod : () -> Period {

    @Suppress("UnnecessaryVariable")
    override fun invoke(): Period {
        val currentDate = Calendar.getInstance()
        val monthDate = Calendar.getInstance().apply {
            // Calendar clamps the day, so the start can fall on the last day of a shorter month.
            add(Calendar.MONTH, -1)
        }

        val defaultPeriod = Period(
                name = R.string.filters_root_period_select,
                from = monthDate.timeInMillis,
                to = currentDate.timeInMillis,
                isMutable = true
        )

        return defaultPeriod
    }
}
