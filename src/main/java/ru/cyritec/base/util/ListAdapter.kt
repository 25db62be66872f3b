/*
 * Replaces the item at an index by submitting a changed copy of the adapter's current list.
 */
package ru.cyritec.base.util

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

fun <T, H : RecyclerView.ViewHolder> ListAdapter<T, H>.set(index: Int, item: T) =
    currentList.toMutableList().run {
        set(index, item)
        submitList(this)
    }
