/*
 * Shows stands in a RecyclerView with their name, version and a radio-style marker for the
 * selected one. ListAdapter diffs each submitted list using DiffUserCallback. A row click passes
 * its item to the listener set through setOnChangeListener.
 */
package ru.cyritec.debug.presentation.stand

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.ItemStandBinding
import ru.cyritec.debug.domain.entity.StandItem

class SelectStandAdapter : ListAdapter<StandItem, SelectStandAdapter.ViewHolder>(
    DiffUserCallback
) {
    /**
     * Stays null until setOnChangeListener is called, so clicks before that do nothing.
     */
    private var onChangeListener: ((StandItem) -> Unit)? = null

    fun setOnChangeListener(listener: (StandItem) -> Unit) {
        onChangeListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemStandBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: ItemStandBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: StandItem) {
            binding.apply {
                tvStandName.text = item.stand.name
                tvStandVersion.text = item.stand.version
                viewSelected.setBackgroundResource(
                    if (item.isSelected) {
                        R.drawable.bg_radio_selected
                    } else {
                        R.drawable.bg_radio_unselected
                    }
                )
                // The lambda captures the item from this bind, so the listener receives that
                // item's isSelected as it was when drawn.
                root.setOnClickListener {
                    onChangeListener?.invoke(item)
                }
            }
        }
    }

    /**
     * Item identity is full equality, but content compares only stand. So when {A, unselected}
     * becomes {A, selected}, the diff treats them as different items and the row is removed and
     * re-inserted rather than updated.
     */
    private companion object DiffUserCallback : DiffUtil.ItemCallback<StandItem>() {
        override fun areItemsTheSame(
            oldItem: StandItem,
            newItem: StandItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: StandItem,
            newItem: StandItem
        ): Boolean = oldItem.stand == newItem.stand
    }
}
