/*
 * Shows mock option sections as rounded tags, with expanded sections drawn on the selected
 * background. A click collapses the section at prevExpandedPosition, toggles the clicked one,
 * redraws both rows and reports the clicked section to onSelected. Expansion lives in each item's
 * mutable isExpanded flag and in prevExpandedPosition, so it is changed in place rather than
 * through submitList.
 */
package ru.cyritec.debug.presentation.mockOptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.ItemMockOptionsSectionBinding
import ru.cyritec.debug.domain.entity.mocks.MockOptionsSection
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class DebugMockOptionsSectionAdapter(
    private val onSelected: (MockOptionsSection) -> Unit
) : ListAdapter<MockOptionsSection, DebugMockOptionsSectionAdapter.ViewHolder>(DiffUserCallback) {

    /**
     * Position of the last clicked section; it starts at 0, so the first click also collapses the
     * first section.
     */
    var prevExpandedPosition = 0

    inner class ViewHolder(val binding: ItemMockOptionsSectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: MockOptionsSection) =
            binding.tvName.apply {

                val backRes = if (model.isExpanded) {
                    R.drawable.bg_tag_rounded_selected
                } else {
                    R.drawable.bg_tag_rounded
                }

                setBackgroundResource(backRes)
                text = model.name

                setDebouncedClickListener({
                    // A row being removed reports NO_POSITION, and getItem would fail on that
                    // index.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setDebouncedClickListener
                    getItem(prevExpandedPosition).isExpanded = false
                    getItem(adapterPosition).isExpanded = !model.isExpanded
                    // isExpanded was changed on the existing objects, so DiffUtil would see no
                    // difference; these calls rebind both rows to redraw their backgrounds.
                    notifyItemChanged(prevExpandedPosition)
                    notifyItemChanged(adapterPosition)
                    // Remembered so that the next click knows which section to collapse.
                    prevExpandedPosition = adapterPosition
                    onSelected(model)
                }, 1200L)
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMockOptionsSectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object DiffUserCallback : DiffUtil.ItemCallback<MockOptionsSection>() {

        override fun areItemsTheSame(oldItem: MockOptionsSection, newItem: MockOptionsSection): Boolean {
            // Sections are matched by name, so renaming one is seen as a removal plus an
            // insertion.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(
            oldItem: MockOptionsSection,
            newItem: MockOptionsSection
        ): Boolean {
            // isExpanded is not compared, so expansion changes reach the screen only through the
            // notifyItemChanged calls in the click handler.
            return oldItem.options.size == newItem.options.size &&
                    oldItem.name == newItem.name
        }
    }
}
