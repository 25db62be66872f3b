package ru.cyritec.util

import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.filters.data.Period

/**
 * The period chosen in the filter calendar, kept per card (a null idCard has its own key), as
 * the JSON that Period.toString() gives.
 */
fun Prefs.putPeriod(period: Period?, idCard: Long?) {
    period ?: return
    getRoot().edit().putString("filterPeriod_$idCard", period.toString()).apply()
}

fun Prefs.clearPeriod(idCard: Long?) {
    getRoot().edit().remove("filterPeriod_$idCard").apply()
}
