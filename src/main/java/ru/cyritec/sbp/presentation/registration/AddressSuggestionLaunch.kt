/*
 * Flow start handler for address suggestions that dispatches AddressLoadingUpdate through the
 * scope's ui helper before any result.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base.util.ext.ui
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

class AddressSuggestionLaunch(
    private val scope: CoroutineScope,
    private val fragment: DynamicListInputItemFragment<DynamicListInputItem>
) : suspend (FlowCollector<List<ListItem>>) -> Unit {
    /**
     * Together with AddressSuggestionCollector, which handles each result, and
     * AddressSuggestionError, which handles a failure, this covers the start of a lookup.
     */
    override suspend operator fun invoke(collector: FlowCollector<List<ListItem>>) {
        scope.ui(AddressLoadingUpdate(fragment))
    }
}
