package ru.cyritec.statement.presentation.viewmodel

import ru.cyritec.data_document.data.entities.OpItem

// Orders history operations by date, newest first.
internal class HistoryDateComparator<T>() : Comparator<T> {
    /**
     * Both items must be OpItem or the cast throws. A null date sorts after dated items.
     */
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p1 as OpItem).date, (p0 as OpItem).date)
    }
}
