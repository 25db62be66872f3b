/*
 * Predicate that is true for rows whose type is in the given list, so an empty list matches no
 * row.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel

import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem

class RemovedTypeFilter(private val remTypes: List<TypeItem>): (BaseItem<Any>) -> Boolean {

    override fun invoke(item: BaseItem<Any>): Boolean {
        return remTypes.contains(item.type)
    }
}
