/*
 * Shows a single-choice radio list grouped by each item's extra text, with sticky group headers
 * supplied to HeaderItemDecorator. The choice is held as an id in checked, with -1 meaning none,
 * rather than inside the items. As a result, setChecked, clearChecked and taps change only that
 * field. On a tap or a clear, the callback gets the position of the previously chosen item, or -1
 * when it is not listed, and whether the choice was removed, so any rebinding of rows is left to
 * the caller.
 */
package ru.cyritec.filters.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base_interfaces.filters.ItemExtra
import ru.cyritec.filters.R
import ru.cyritec.filters.databinding.ItemFiltersRadioBinding
import ru.cyritec.mobile.kit.adapter.HeaderItemDecorator
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

internal class FiltersContractorAdapter(private val callback: (position: Int, remove:Boolean) -> Unit) :
    ListAdapter<ItemExtra, FiltersContractorAdapter.AgentViewHolder>(DiffUserCallback),
    HeaderItemDecorator.StickyHeaderInterface {

    private var checked: Long = -1L

    /**
     * Only the id is recorded and nothing is rebound, so rows show the new choice only after their
     * next bind.
     */
    fun setChecked(item: ItemExtra?) {
        checked = item?.id ?: -1L
    }

    /**
     * Returns null when nothing is chosen or when the chosen id is absent from the current list.
     */
    fun getCheckedItem() = currentList.find { it.id == checked }?.takeIf { it.id != -1L }

    fun clearChecked() {
        if (checked == -1L) return
        // indexOf(null) gives -1 when the chosen id is no longer listed, and that -1 is still
        // passed to the callback.
        currentList.indexOf(currentList.find { it.id == checked }).also {
            checked = -1L
            callback.invoke(it, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AgentViewHolder(
        ItemFiltersRadioBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        ::changeCheck
    )

    /**
     * Reports the old choice's position, not the new one, because the tapped radio button is
     * already checked by its holder.
     */
    private fun changeCheck(item: ItemExtra) {
        currentList.indexOf(currentList.find { it.id == checked })
            .also {
                checked = item.id
                callback.invoke(it, false)
            }
    }

    override fun onBindViewHolder(holder: AgentViewHolder, position: Int) {
        // The separator flag is true when a next row exists and shares this row's extra, meaning
        // the row is not last in its group.
        getItem(position).let { item ->
            holder.bind(
                item,
                isHeader(position),
                position != itemCount - 1 && getRedLetter(position + 1) == item.extra,
                checked == item.id
            )
        }
    }

    override fun getHeaderLayout(headerPosition: Int) = R.layout.header_agent

    override fun bindHeaderData(header: View, headerPosition: Int) {
        header.findViewById<TextView>(R.id.txtTitle).text = getItem(headerPosition)?.extra
    }

    /**
     * A row starts a group at position 0 or when its extra differs from the previous row's; for
     * example, extras A, A, B give headers at positions 0 and 2.
     */
    override fun isHeader(itemPosition: Int) =
        itemPosition == 0 || getRedLetter(itemPosition - 1) != getRedLetter(itemPosition)

    /**
     * Finds the first row anywhere in the list with the same extra, so each group's items must be
     * contiguous for the header to match.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int =
        currentList.indexOf(
            currentList.firstOrNull {
                it.extra == getRedLetter(itemPosition)
            }
        )

    private fun getRedLetter(position: Int): String? =
        getItem(position).extra


    class AgentViewHolder(
        private val binding: ItemFiltersRadioBinding,
        internal val callback: (ItemExtra) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            model: ItemExtra,
            isHeader: Boolean,
            hideSeparator: Boolean,
            isChecked: Boolean
        ) {
            binding.rbMain.apply {
                text = model.name
                this.isChecked = isChecked
                // The listener is set on every bind, so a recycled holder reports its current
                // model.
                setDebouncedClickListener {
                    // Checks the button at once, because the adapter's checked id changes without
                    // rebinding this row.
                    binding.rbMain.isChecked = true
                    callback.invoke(model)
                }
            }
            binding.txtTitle.text = model.extra
            binding.txtTitle.visibility = if(isHeader) View.VISIBLE else View.GONE
            binding.vSep.visibility = if (hideSeparator) View.VISIBLE else View.GONE
        }
    }

    /**
     * Items match only when they are fully equal, while contents compare ids alone, and the chosen
     * state is part of neither check.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<ItemExtra>() {
        override fun areContentsTheSame(oldItem: ItemExtra, newItem: ItemExtra): Boolean =
            oldItem.id == newItem.id

        override fun areItemsTheSame(oldItem: ItemExtra, newItem: ItemExtra): Boolean =
            oldItem == newItem
    }
}
