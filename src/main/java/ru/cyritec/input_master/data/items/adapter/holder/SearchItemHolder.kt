/*
 * Keeps a list of Item and shows it in a RecyclerView placed inside the master fragment's input
 * area. As the user types, it filters that list and tracks the chosen item. initInMaster must run
 * before setModelsList or updateInMaster, because both use the lateinit adapter. Typed text
 * filters rows by substring, and an exact match picks the selection. Both adapter taps and exact
 * matches go through onSelectItem, which calls the listener only when the selection changes.
 */
package ru.cyritec.input_master.data.items.adapter.holder

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.input_master.data.items.adapter.AdapterCallback
import ru.cyritec.input_master.data.items.adapter.ItemAdapter
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.mobile.kit.utils.DisplayUtils

class SearchItemHolder(
    private val items: ArrayList<Item>,
    private val searchMode: Boolean = true,
    private val searchByHint: Boolean = false,
    private val descriptionPrefix: String = "",
    private val showFullListForEmptyInput: Boolean = true,
    private val listener: (value: String, description: String) -> Unit
) {
    /**
     * An empty value means nothing is selected, which is what isEmptyItem checks.
     */
    var currentItem = Item("", "")

    @Transient
    private lateinit var adapter: ItemAdapter

    @Transient
    private var recycler: RecyclerView? = null

    /**
     * Matches exactly, ignoring case. With a description, both value and hint must match. Without
     * one, value may also match after slashes are removed, so value "12/34" matches input "1234".
     * searchByHint adds an exact hint match.
     */
    private fun fullSearchByItem(
        item: Item,
        searchValue: String,
        searchDescription: String = "",
    ): Boolean {
        var result = if (searchDescription.isNotEmpty()) {
            item.value.equals(
                searchValue,
                ignoreCase = true
            ) && item.hint.equals(searchDescription, ignoreCase = true)
        } else {
            item.value.equals(
                searchValue,
                ignoreCase = true
            ) || item.value.replace("/", "").equals(
                searchValue,
                ignoreCase = true
            )
        }
        if (searchByHint) result = result ||
                item.hint.equals(searchValue, ignoreCase = true)
        return result
    }

    /**
     * Returns the shared items list itself, not a copy.
     */
    private fun getListForEmptyInput() = if (showFullListForEmptyInput) items else arrayListOf()

    /**
     * Replaces whatever the group held with a fresh vertical list.
     */
    private fun initRecycler(group: ViewGroup) {
        recycler = RecyclerView(group.context).apply {
            layoutManager = LinearLayoutManager(group.context, RecyclerView.VERTICAL, false)
        }
        group.removeAllViews()
        group.addView(recycler)
    }

    /**
     * Skips the listener when the new item equals the current one, so repeated input does not
     * report the same choice twice.
     */
    private fun onSelectItem(currentItem: Item) {
        if (this.currentItem == currentItem) return
        this.currentItem = currentItem
        listener.invoke(this.currentItem.value, this.currentItem.hint)
    }

    /**
     * Substring match, so input "ab" matches value "Cabin".
     */
    private fun searchByItem(item: Item, searchValue: String): Boolean {
        var result = item.value.contains(searchValue, ignoreCase = true)
                || item.secondValue.contains(searchValue, ignoreCase = true)
        if (searchByHint) result = result ||
                item.hint.contains(searchValue, ignoreCase = true)
        return result
    }

    fun initInMaster(inputBinding: BaseMasterFragmentBinding) {
        initRecycler(inputBinding.inputItemDescription)
        adapter = ItemAdapter(descriptionPrefix, object : AdapterCallback {
            override fun onItemChosen(item: Item) {
                this@SearchItemHolder.onSelectItem(item)
            }
        })
        recycler?.adapter = adapter
        recycler?.also {
            it.adapter = adapter
            // Adds 20dp of bottom padding. With clipToPadding off, rows scroll through that space
            // instead of being cut at it.
            it.setPadding(
                it.paddingLeft,
                it.paddingTop,
                it.paddingRight,
                inputBinding.root.context.let { ctx -> DisplayUtils.dp2px(ctx, 20f).toInt() }
            )
            it.clipToPadding = false
        }
    }

    fun isEmptyItem(): Boolean = currentItem.value.isEmpty()

    /**
     * Refills the list passed to the constructor in place, then highlights by the item's value, or
     * by "" when no item is given.
     */
    fun setModelsList(list: List<Item>, item: Item? = null) {
        items.clear()
        items.addAll(list)
        adapter.setItems(items, item?.value ?: "")
    }

    fun updateInMaster(value: String, description: String = "") {
        // Without search mode the list is never filtered: the value only sets the highlight, and
        // the selection is left untouched.
        if (!searchMode) {
            adapter.setItems(items, value)
        } else {
            if (value.isEmpty()) {
                // Empty input shows all items or none, depending on showFullListForEmptyInput, and
                // leaves the selection as it was.
                adapter.setItems(getListForEmptyInput(), value)
            } else {
                // filterTo builds a new list, so items itself stays whole for later searches.
                val list = items.filterTo(ArrayList()) { searchByItem(it, value) }
                adapter.setItems(list, value)
                // With no items (not loaded yet), the current selection is only cleared if it no
                // longer matches. Otherwise the first exact match among all items, not just the
                // filtered ones, is selected, or an empty Item if none matches.
                if (items.isNotEmpty()) {
                    val current = items.firstOrNull { fullSearchByItem(it, value, description) }
                        ?: Item("", "")
                    onSelectItem(current)
                } else {
                    if (!fullSearchByItem(currentItem, value, description)) {
                        onSelectItem(Item("", ""))
                    }
                }
            }
        }
    }
}
