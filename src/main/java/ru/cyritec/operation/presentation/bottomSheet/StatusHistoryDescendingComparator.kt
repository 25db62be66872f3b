/*
 * Sorts OpItem entries by date, newest first, by passing the second item's date before the first's
 * to compareValues.
 */
package ru.cyritec.operation.presentation.bottomSheet

import kotlin.comparisons.compareValues
import ru.cyritec.data_document.data.entities.OpItem

class StatusHistoryDescendingComparator<T> : Comparator<T> {
    /**
     * Dates 5 and 9 give a positive result, so the item dated 9 sorts first.
     */
    override fun compare(first: T, second: T): Int {
        return compareValues(
            (second as OpItem).date,
            (first as OpItem).date
        )
    }
}
