package ru.cyritec.statement.presentation.viewmodel

import ru.cyritec.data_document.data.entities.OpItem

// Orders history operations by date, newest first.
internal class HistoryDateComparator<T>() : Comparator<T> {
    /**
     * Both items must be OpItem or the cast throws. A null date sorts after dated items.
     */
    override fun compare(a: T, b: T): Int {
        return compareValues((b as OpItem).date, (a as OpItem).date)
    }
}
