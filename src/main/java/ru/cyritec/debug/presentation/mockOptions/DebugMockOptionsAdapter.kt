/*
 * Shows mock option items as rows with a name, the selected variant's title and a ribbon when that
 * variant is not the first. A click is debounced and passed to onSelected with the item, its
 * current position and this adapter, so the caller can act on that row. DiffUtil treats items with
 * the same tag as the same row and rebinds a row when its selected variant id or name changes.
 */
package ru.cyritec.debug.presentation.mockOptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.debug.databinding.ItemMockOptionBinding
import ru.cyritec.debug.domain.entity.mocks.MockOptionsItem
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class DebugMockOptionsAdapter(
    private val onSelected: (MockOptionsItem, Int, DebugMockOptionsAdapter) -> Unit
) : ListAdapter<MockOptionsItem, DebugMockOptionsAdapter.ViewHolder>(DiffUserCallback) {

    inner class ViewHolder(val binding: ItemMockOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: MockOptionsItem) {

            // Prefers the options' name and falls back to the item's own name when options or its
            // name is null.
            val name = model.options?.name ?: model.name

            binding.tvName.text = name
            binding.tvSelectedVariant.text = model.selectedItem?.title

            // The ribbon marks items whose selected variant is not the first (default) one
            val showMark = model.selectedItem?.id != model.selections.first().id

            binding.ribbonGroup.visibility = if (showMark) View.VISIBLE else View.GONE
            // Taps within 1200 ms of the previous one are dropped, so one tap cannot fire
            // onSelected twice.
            binding.rootView.setDebouncedClickListener({
                // adapterPosition is read when the click fires, not at bind time, so it follows
                // moves made after binding.
                onSelected(model, adapterPosition, this@DebugMockOptionsAdapter)
            }, 1200L)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMockOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    companion object DiffUserCallback : DiffUtil.ItemCallback<MockOptionsItem>() {

        override fun areItemsTheSame(oldItem: MockOptionsItem, newItem: MockOptionsItem): Boolean {
            // The tag is the row identity, so two items with equal tags count as one row that
            // moved or changed.
            return oldItem.tag == newItem.tag
        }

        override fun areContentsTheSame(oldItem: MockOptionsItem, newItem: MockOptionsItem): Boolean {
            // Only the selected variant id and the item's name count as content, so a change
            // elsewhere keeps the row's current binding.
            return oldItem.selectedItem?.id == newItem.selectedItem?.id &&
                    oldItem.name == newItem.name
        }
    }
}
