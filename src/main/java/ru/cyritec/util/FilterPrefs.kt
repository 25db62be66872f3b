package ru.cyritec.util

import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.filters.data.Filters

/**
 * Drops the filters saved for one screen, named by its Filters screen code; a code with no saved
 * filters of its own does nothing.
 */
fun clearFilters(prefs: Prefs, type: Int) {
    val key = when (type) {
        Filters.ACCOUNT -> Prefs.FILTERS_ACCOUNT
        Filters.ACCOUNT_RUR -> Prefs.FILTERS_ACCOUNT_RUR
        Filters.CARD -> Prefs.FILTERS_CARD
        Filters.CARD_ALL -> Prefs.FILTERS_CARD_ALL
        Filters.LETTERS -> Prefs.FILTERS_LETTERS
        Filters.DATE -> Prefs.FILTERS_DATE
        else -> return
    }
    prefs.getRoot().edit().remove(key).apply()
}
