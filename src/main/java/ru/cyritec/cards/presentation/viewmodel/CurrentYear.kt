/*
 * Returns the current calendar year in the default time zone.
 */
package ru.cyritec.cards.presentation.viewmodel

import java.util.Calendar

internal object CurrentYear : () -> Int {
    override fun invoke(): Int {
        return Calendar.getInstance()[Calendar.YEAR]
    }
}
