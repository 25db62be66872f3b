/*
 * Flow collector for address suggestions: each emitted list is handed to the scope's ui helper as
 * an AddressListUpdate, so every emission replaces what the fragment currently shows.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base.util.ext.ui
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

class AddressSuggestionCollector(
    private val scope: CoroutineScope,
    private val fragment: DynamicListInputItemFragment<DynamicListInputItem>
) : FlowCollector<List<ListItem>> {
    override suspend fun emit(value: List<ListItem>) {
        scope.ui(AddressListUpdate(fragment, value))
    }
}
