/*
 * Holds the state of one restriction list. The fragment sets the account number and section, the
 * raw items are kept for lookups by equality, and a LiveData carries the adapter items, newest
 * first.
 */
package ru.cyritec.file_cabinet.presentation.fragment.restriction.list

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base_interfaces.restriction.BaseRestrictionItem
import ru.cyritec.file_cabinet.data.model.RestrictionSectionItem

class RestrictionListViewModel(private val app: Application) : AndroidViewModel(app) {

    var accountNumber: String? = null
    var section: RestrictionSectionItem.Section = RestrictionSectionItem.Section.NONE

    private var restrictionItems: List<BaseRestrictionItem> = emptyList()
    private val _listItems: MutableLiveData<List<BaseItem<Any>>> = MutableLiveData(arrayListOf())
    val listItems: LiveData<List<BaseItem<Any>>> get() = _listItems

    /**
     * Returns the stored item equal to the argument, or null if there is none.
     */
    fun getListItem(item: BaseRestrictionItem): BaseRestrictionItem? = restrictionItems.find { it == item }

    fun setupItems(items: List<BaseRestrictionItem>, account: String?) {
        // Kept in the order received; only getListItem reads it.
        restrictionItems = items
        val sortedItems = items.sortedByDescending { it.valueDate }
        val list = ArrayList<BaseItem<Any>>()
        list.addAll(sortedItems.map { item ->
            val id = sortedItems.indexOf(item)
            val prev = sortedItems.getOrNull(id - 1)
            val next = sortedItems.getOrNull(id + 1)
            // sameDate is true when an item falls on a different day from the one before it, so it
            // starts a day group. sameDateReverse is true when it ends one, including the last
            // item. Example: dates on days 5, 5, 3 give the second day-5 item sameDate false and
            // sameDateReverse true, and the day-3 item true for both.
            val sameDate = !item.isSameDay(prev)
            val sameDateReverse = next?.let { !item.isSameDay(it) } ?: true
            // Passes the account and both flags to the item; the BaseItem below wraps that same
            // item.
            item.toListItem(account, sameDate, sameDateReverse)
            BaseItem<Any>(TypeItem.RESTRICTION, item)
        })
        // postValue delivers on the main thread later, so this may be called from any thread.
        _listItems.postValue(list)
    }


}
