/*
 * Shows TransactionItem rows as one grouped card, each row with a check toggle. Selection is kept
 * in the adapter as a set of transactionId strings, not in the items. Tapping the check image
 * toggles that id, redraws the row and calls the listener with position -1. Tapping the title
 * calls the listener with the row's current position. getSelected, isSelectedExist and selectAll
 * read or fill the same set against currentList.
 */
package ru.cyritec.paycontrol.presentation.fragment.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.ItemTransactionBinding
import ru.cyritec.paycontrol_extensions.data.TransactionItem

class TransactionSelectAdapter(
    private val listener: (TransactionItem, position: Int) -> Unit,
) : ListAdapter<TransactionItem, TransactionSelectAdapter.TransactionSelectVH>(DiffUserCallback) {

    /**
     * Ids stay in the set when a new list is submitted, and getSelected returns only the items
     * still present in currentList.
     */
    private val selectedSet = HashSet<String>()

    class TransactionSelectVH(val binding: ItemTransactionBinding) : RecyclerView.ViewHolder(binding.root) {
        private fun updateSelectedState(selected: Boolean) {
            binding.imgMain.setImageResource(if (selected) R.drawable.ic_check_blue_sel else R.drawable.ic_check_blue)
        }

        fun bind(model: TransactionItem, selected: Boolean, first: Boolean, last: Boolean) {
            with(binding) {
                // A single-line value adds titleValue, and any other value adds its title and
                // value on separate lines. For example, a single-line "A: 1" followed by title "B"
                // with value "2" gives "A: 1\nB\n2".
                val value = model.values.joinToString("\n") { if (it.isSingleLine) it.titleValue else "${it.title}\n${it.value}" }
                txtTitle.text = value

                updateSelectedState(selected)

                // The background rounds the card's edges: a list of one row uses the full shape,
                // the first row the top shape, the last row the bottom shape, and middle rows
                // plain white. The divider is hidden under the last row.
                if (first && last) {
                    bgView.setBackgroundResource(R.drawable.bg_operation_item_full)
                } else if (first) {
                    bgView.setBackgroundResource(R.drawable.bg_operation_item_top)
                } else if (last) {
                    bgView.setBackgroundResource(R.drawable.bg_operation_item_bottom)
                } else {
                    bgView.setBackgroundColor(Color.WHITE)
                }
                dividerView.isVisible = !last
            }
        }
    }

    /**
     * Two rows are the same item only when they are equal, and they have the same contents
     * whenever their transactionId matches.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<TransactionItem>() {
        override fun areItemsTheSame(oldItem: TransactionItem, newItem: TransactionItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: TransactionItem, newItem: TransactionItem): Boolean {
            return oldItem.transactionId == newItem.transactionId
        }
    }

    /**
     * Toggles membership by transactionId, then notifyItemChanged rebinds the row so the check
     * icon matches. The listener always gets -1 here, unlike a title tap.
     */
    private fun onItemSelect(item: TransactionItem, position: Int) {
        if (selectedSet.contains(item.transactionId)) {
            selectedSet.remove(item.transactionId)
        } else {
            selectedSet.add(item.transactionId)
        }
        notifyItemChanged(position)
        listener(item, -1)
    }

    fun getSelected(): List<TransactionItem> {
        return currentList.filter { selectedSet.contains(it.transactionId) }
    }

    /**
     * Counts every id in the set, including ids whose items are no longer in currentList.
     */
    fun isSelectedExist(): Boolean {
        return selectedSet.isNotEmpty()
    }

    /**
     * The listener gets the first item with position -1; on an empty list the function returns
     * before calling it.
     */
    fun selectAll() {
        currentList.forEach { selectedSet.add(it.transactionId) }
        listener(currentList.getOrNull(0) ?: return, -1)
    }

    /**
     * The click lambdas capture the bind-time item but read the holder's position at click time,
     * as a row moved by submitList is not rebound. first/last come from itemCount at bind time.
     */
    override fun onBindViewHolder(holder: TransactionSelectVH, position: Int) {
        val item = getItem(position)
        holder.binding.imgMain.setDebouncedClickListener { onItemSelect(item, holder.bindingAdapterPosition) }
        holder.binding.txtTitle.setDebouncedClickListener {
            listener(item, holder.bindingAdapterPosition)
        }
        holder.bind(item, selectedSet.contains(item.transactionId), position == 0, position == itemCount - 1)
    }

    /**
     * There is one view type, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionSelectVH {
        return TransactionSelectVH(
            ItemTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
