package ru.cyritec.contractors.presentation.creation

import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

/**
* Сниппет, устанавливающий в Item список из одного ListItem(true) и вызывающий его обновление
*/
class SearchContractorUiUpdate(private val fragment: DynamicListInputItemFragment<DynamicListInputItem>) {
    suspend operator fun invoke() {
        // Replaces the whole list with a single ListItem(true); updateItems must follow so the
        // fragment shows the change.
        fragment.item.list = listOf(ListItem(true))
        fragment.updateItems()
    }
}
