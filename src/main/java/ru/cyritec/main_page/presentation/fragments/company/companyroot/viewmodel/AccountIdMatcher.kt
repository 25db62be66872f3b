/*
 * Predicate over list rows: it matches only an ITEM row whose account has an idRoot equal to the
 * given id, which may be null.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel

import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.main_page.presentation.entities.group.AccountSimple

class AccountIdMatcher(private val id: Long?) : (BaseItem<Any>) -> Boolean {

    override fun invoke(row: BaseItem<Any>): Boolean {
        return if (row.type == TypeItem.ITEM) {
            // The cast assumes every ITEM row holds an AccountSimple, and any other row type never
            // matches.
            val item = row.item as AccountSimple
            item.idRoot == id
        } else false
    }
}
