/*
 * Replaces the address fragment's list with one entry, ListItem(true), and refreshes it;
 * AddressSuggestionLaunch dispatches this before any suggestion arrives.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.CoroutineScope
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

class AddressLoadingUpdate(private val fragment: DynamicListInputItemFragment<DynamicListInputItem>) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The placeholder stays until AddressListUpdate or AddressEmptyUpdate overwrites the list.
        fragment.item.list = listOf(ListItem(true))
        fragment.updateItems()
    }
}
