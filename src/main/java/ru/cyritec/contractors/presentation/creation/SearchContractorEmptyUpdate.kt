/*
 * Clears the search suggestions: it sets the fragment item's list to an empty list, then asks the
 * fragment to redraw.
 */
package ru.cyritec.contractors.presentation.creation

import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

/**
 * Сниппет, очищающий список для отображения и вызывающий его обновление
 */
class SearchContractorEmptyUpdate(private val fragment: DynamicListInputItemFragment<DynamicListInputItem>) {
    suspend operator fun invoke() {
        // The list is assigned first, so updateItems runs only after the item already holds the
        // empty list.
        fragment.item.list = emptyList()
        fragment.updateItems()
    }
}
