/*
 * Replaces the address fragment's list with the given suggestions and refreshes it.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.CoroutineScope
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

class AddressListUpdate(
    private val fragment: DynamicListInputItemFragment<DynamicListInputItem>,
    private val list: List<ListItem>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The list is assigned before updateItems so the refresh shows the new items; each call
        // replaces the list rather than adding to it.
        fragment.item.list = list
        fragment.updateItems()
    }
}
