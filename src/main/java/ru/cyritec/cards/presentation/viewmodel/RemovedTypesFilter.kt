/*
 * A predicate that returns true for items whose type is one of the given types to remove.
 */
package ru.cyritec.cards.presentation.viewmodel

import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem

internal class RemovedTypesFilter(private val remTypes: List<TypeItem>) : ((BaseItem<Any>) -> Boolean) {

    override fun invoke(item: BaseItem<Any>): Boolean {
        return item.type in remTypes
    }
}
