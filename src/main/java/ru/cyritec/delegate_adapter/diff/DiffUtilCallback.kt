/*
 * Lets DiffUtil compare an old and a new list of DiffUtilItem by index, using equals on the values
 * that id() and content() return.
 */
package ru.cyritec.delegate_adapter.diff

import androidx.recyclerview.widget.DiffUtil

internal class DiffUtilCallback(
    private val oldList: List<DiffUtilItem>,
    private val newList: List<DiffUtilItem>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id() == newList[newItemPosition].id()


    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * DiffUtil only asks this for pairs that areItemsTheSame matched, and a false result makes it
     * report that item as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].content() == newList[newItemPosition].content()
}
