/*
 * Rebuilds the root list with new operation items placed at the front, then publishes it. The
 * current items come from _listRoot through transformOperationToItems. If the old head is an ITEM,
 * it is handed to updatePrevItem before the prepend.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel

import kotlinx.coroutines.launch
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base_interfaces.operations.OperationItem

internal fun CompanyRootViewModel.updateOperation(operation: MutableList<BaseItem<Any>>) = launch {
    val currentList = arrayListOf<BaseItem<Any>>().apply {
        // A null _listRoot value gives an empty starting list.
        addAll(_listRoot.value?.let { transformOperationToItems(it) } ?: emptyList())
    }
    if (currentList.firstOrNull()?.type == TypeItem.ITEM) {
        updatePrevItem(currentList.first().item as OperationItem)
    }
    // Counted before the prepend, so only old items count: three old items give 4, none give 0.
    val symbol = if (currentList.isEmpty()) 0 else currentList.size + 1
    currentList.addAll(0, operation)
    initLastItem(currentList, symbol)
    setData(currentList, true)
}
