/*
 * Flow error handler for address suggestions: the throwable itself is not used.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base.util.ext.ui
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

class AddressSuggestionError(
    private val scope: CoroutineScope,
    private val fragment: DynamicListInputItemFragment<DynamicListInputItem>
) : suspend (FlowCollector<List<ListItem>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<List<ListItem>>, throwable: Throwable) {
        // After a failed lookup the fragment is left with an empty list instead of the loading
        // placeholder set at start.
        scope.ui(AddressEmptyUpdate(fragment))
    }
}
