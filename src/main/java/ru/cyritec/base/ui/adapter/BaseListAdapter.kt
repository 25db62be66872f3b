/*
 * Diffs BaseItem rows through ListAdapter, leaves holder creation and binding to subclasses, and
 * offers bare holders for progress and empty rows.
 */
package ru.cyritec.base.ui.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(
) : ListAdapter<BaseItem<T>, VH>(object : DiffUtil.ItemCallback<BaseItem<T>>() {
    /**
     * Identity is full data-class equality of type and payload, so an edited payload counts as a
     * new row.
     */
    override fun areItemsTheSame(oldItem: BaseItem<T>, newItem: BaseItem<T>): Boolean = oldItem == newItem
    override fun areContentsTheSame(oldItem: BaseItem<T>, newItem: BaseItem<T>): Boolean {
        return oldItem.type == newItem.type && oldItem.item == newItem.item
    }
}) {

    class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
