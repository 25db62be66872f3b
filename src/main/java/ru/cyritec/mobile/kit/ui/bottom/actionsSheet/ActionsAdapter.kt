/*
 * Binds actions paired with their callbacks into RecyclerView rows. Each row shows only the title,
 * description and icon it actually has, hides its divider and widens its bottom margin at a
 * section end, and on a debounced tap runs the adapter-wide callback before the action's own one.
 */
package ru.cyritec.mobile.kit.ui.bottom.actionsSheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.uikit.databinding.RvActionItemBinding

class ActionsAdapter(private val onClick: () -> Unit) :
    ListAdapter<Pair<Action, () -> Unit>, ActionsAdapter.ActionViewHolder>(DiffItemCallback) {

    companion object DiffItemCallback : DiffUtil.ItemCallback<Pair<Action, () -> Unit>>() {
        /**
         * Whole pairs are compared, so the same Action with a different callback instance counts
         * as a different item.
         */
        override fun areItemsTheSame(
            oldItem: Pair<Action, () -> Unit>,
            newItem: Pair<Action, () -> Unit>
        ): Boolean =
            oldItem == newItem

        /**
         * Only titles are compared, so a changed description or icon alone does not rebind the
         * row.
         */
        override fun areContentsTheSame(
            oldItem: Pair<Action, () -> Unit>,
            newItem: Pair<Action, () -> Unit>
        ): Boolean =
            oldItem.first.title == newItem.first.title
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) =
        holder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
        ActionViewHolder(
            RvActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    inner class ActionViewHolder(private val binding: RvActionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Read before bind changes the margin, so rows that are not section ends can restore it
        // after recycling.
        private val defaultBottomMargin =
            (binding.rootView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        fun bind(item: Pair<Action, () -> Unit>) = with(binding) {
            val action = item.first
            tvTitle.text = action.title
            tvDescription.text = action.description ?: ""
            action.iconResId?.let {
                ivIcon.setImageResource(it)
            }

            tvTitle.visibility = if (action.title.isNotEmpty()) View.VISIBLE else View.GONE
            tvDescription.visibility =
                if (!action.description.isNullOrEmpty()) View.VISIBLE else View.GONE

            ivIcon.visibility =
                if (action.iconResId != null) View.VISIBLE else View.GONE

            // Both branches set the divider and margin, because a recycled holder keeps whatever
            // the previous item left. For example, 8dp at density 2 gives 16px.
            if (action.lastInSection) {
                divider.visibility = View.INVISIBLE
                rootView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = DisplayUtils.dp2px(binding.rootView.context, 8f).toInt()
                }
            } else {
                divider.visibility = View.VISIBLE
                rootView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = defaultBottomMargin
                }
            }
            // Taps within 1200 ms are ignored. The adapter callback (the sheet's dismiss) runs
            // before the action's own callback.
            clContent.setDebouncedClickListener({
                onClick()
                item.second()
            }, 1200L)
            // Checked after the section logic, so the final row in the list never shows a divider.
            if (adapterPosition == itemCount - 1) {
                divider.visibility = View.INVISIBLE
            }
        }
    }
}
