/*
 * Shows search results: it sets the fragment item's list to the items given at construction, then
 * asks the fragment to refresh.
 */
package ru.cyritec.contractors.presentation.creation

import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

/**
 * Сниппет, устанавливающий список для отображения и вызывающий его обновление
 */
class SearchContractorItemsUpdate(
    private val fragment: DynamicListInputItemFragment<DynamicListInputItem>,
    private val items: List<ListItem>
    ) {
    suspend operator fun invoke() {
        // The list is replaced whole rather than merged, so an empty items list clears the display
        // just as SearchContractorEmptyUpdate does.
        fragment.item.list = items
        fragment.updateItems()
    }
}
