package ru.cyritec.mobile.kit.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows fall into sections with a sticky header, drawn by
 * StickyHeaderItemDecorator from the header holder made here.
 */
abstract class StickyAdapter<SVH : RecyclerView.ViewHolder, VH : RecyclerView.ViewHolder, T>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {

    /** Position of the header row of the section holding itemPosition, or -1. */
    abstract fun getHeaderPositionForItem(itemPosition: Int): Int

    abstract fun onCreateHeaderViewHolder(parent: ViewGroup?): SVH

    abstract fun onBindHeaderViewHolder(holder: SVH, headerPosition: Int, headerView: Int)
}
