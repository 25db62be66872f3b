/*
 * Shows contractors in a RecyclerView through ListAdapter diffing and bolds the current search
 * query inside each row's short name and tin. setQuery only stores the query, and rows pick it up
 * the next time they are bound, so already bound rows keep their old highlighting until a rebind
 * or a new list. Taps are debounced and pass the tapped contractor to the callback.
 */
package ru.cyritec.contractors.presentation.list

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.contractors.R
import ru.cyritec.contractors.databinding.RvContractorItemBinding
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.mobile.kit.utils.TextUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class ContractorsAdapter(private val onItemClick: (Contractor) -> Unit) :
    ListAdapter<Contractor, ContractorsAdapter.ContractorViewHolder>(DiffCallback) {

    /**
     * Items are matched by Contractor's equals and their contents by name only. If equals covers
     * more than the name, a contractor with a changed field counts as a removed and inserted row
     * rather than a rebound one.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<Contractor>() {
        override fun areItemsTheSame(oldItem: Contractor, newItem: Contractor): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Contractor, newItem: Contractor): Boolean {
            return oldItem.name == newItem.name
        }
    }

    private var query = ""

    /**
     * A null query is stored as an empty string.
     */
    fun setQuery(newQuery: String?) {
        query = newQuery.orEmpty()
    }

    override fun onBindViewHolder(holder: ContractorViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) holder.bindItem(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ContractorViewHolder {
        return ContractorViewHolder(
            binding = RvContractorItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class ContractorViewHolder(
        private val binding: RvContractorItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(item: Contractor) {
            // The listener is set again on every bind so that it captures the item now shown, with
            // 1200 as the debounce interval passed to the helper.
            binding.itemView.setDebouncedClickListener({
                onItemClick(item)
            }, 1200L)

            binding.tvName.text = with(TextUtils) { item.shortName.toSpannable(query, StyleSpan(Typeface.BOLD)) }

            // The tin label is followed by a space; a null tin leaves only the label.
            binding.tvInn.text = android.text.TextUtils.concat(
                "${binding.tvInn.context.getString(R.string.placeholder_tin)} ",
                item.tin?.let {
                    with(TextUtils) { it.toSpannable(query, StyleSpan(Typeface.BOLD)) }
                } ?: ""
            )

            // GONE rather than INVISIBLE, so non-favorites take no space for the icon.
            binding.ivFavorite.visibility = if (item.isFavorites) View.VISIBLE else View.GONE

            // Hide the divider under the last item only; recycled views get it back
            binding.divider.visibility =
                if (adapterPosition == itemCount - 1) View.INVISIBLE else View.VISIBLE
        }
    }

}
