/*
 * Provides a fixed in-memory list of two statement settings that StatementsViewModel serves as its
 * items.
 */
package ru.cyritec.statement.presentation.viewmodel

import ru.cyritec.base_interfaces.statement.StatementSetting
import java.util.Calendar

object Statements {
    /**
     * Each timestamp is read once, when the object is first initialised, so both entries keep
     * roughly that moment.
     */
    val statements: List<StatementSetting> = listOf(
        StatementSetting(
            1,
            4,
            true,
            1,
            Calendar.getInstance().timeInMillis,
            "a@a.com",
        ),
        StatementSetting(
            2,
            3,
            true,
            2,
            Calendar.getInstance().timeInMillis,
            "b@a.com",
        ),
    )
}
