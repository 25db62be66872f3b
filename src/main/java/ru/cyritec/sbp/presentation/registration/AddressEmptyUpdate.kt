/*
 * Clears the address fragment's suggestions by giving its item an empty list and then calling
 * updateItems, so the refresh sees the empty list.
 */
package ru.cyritec.sbp.presentation.registration

import kotlinx.coroutines.CoroutineScope
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

class AddressEmptyUpdate(private val fragment: DynamicListInputItemFragment<DynamicListInputItem>) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.item.list = listOf()
        fragment.updateItems()
    }
}
