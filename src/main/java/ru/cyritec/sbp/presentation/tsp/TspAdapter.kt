/*
 * Shows a list of ProductTsp entries in a RecyclerView, binding active entries, in-progress
 * entries and the add option into one shared row layout. ListAdapter diffs each submitted list
 * using the DiffCallback companion. Each row's content click goes through
 * setDebouncedClickListener with 1200L and passes the item, or the AddOption object, to
 * onItemClick. Every bind sets the add label, arrow and divider visibility again, because rows are
 * recycled between item types.
 */
package ru.cyritec.sbp.presentation.tsp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.regex.Pattern
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.RvTspItemBinding
import ru.cyritec.sbp.domain.entity.tsp.ProductTsp
import ru.cyritec.sbp.domain.entity.tsp.ProductTsp.AddOption
import ru.cyritec.sbp.domain.entity.tsp.ProductTsp.TspActive
import ru.cyritec.sbp.domain.entity.tsp.ProductTsp.TspProgress

class TspAdapter(private val onItemClick: (ProductTsp) -> Unit) :
    ListAdapter<ProductTsp, TspAdapter.TspViewHolder>(DiffCallback) {

    override fun onBindViewHolder(holder: TspViewHolder, position: Int) {
        val tsp = getItem(position)
        if (tsp is TspActive) {
            holder.bindActiveTsp(tsp)
        } else if (tsp is TspProgress) {
            holder.bindProgressTsp(tsp)
        } else if (tsp is AddOption) {
            holder.bindAddOption()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TspViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = RvTspItemBinding.inflate(inflater, parent, false)
        return TspViewHolder(binding)
    }

    inner class TspViewHolder(private val binding: RvTspItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Drops parenthesised parts followed by ", " from the address
        private fun formatAddress(address: String): String {
            return if (address.contains("(")) {
                // The non-greedy match removes each "(...), " separately. For example, "Moscow
                // (Center), Lenina 1 (bldg 2)" becomes "Moscow Lenina 1 (bldg 2)", and a trailing
                // parenthesis without ", " after it stays.
                val pattern = Pattern.compile("\\(.*?\\), ")
                val matcher = pattern.matcher(address)
                matcher.replaceAll("").trim()
            } else {
                address
            }
        }

        fun bindActiveTsp(item: TspActive) = with(binding) {
            tvAdd.isVisible = false
            ivArrow.isVisible = true
            // The divider is hidden but keeps its space on the last row only. With 3 items, only
            // the row at position 2 loses it.
            viewDivider.isInvisible = adapterPosition == itemCount - 1
            tvTitle.text = formatAddress(item.address)
            tvDescription.text = item.name
            ivIcon.setImageResource(R.drawable.ic_tsp_active)

            clContent.setDebouncedClickListener({
                onItemClick(item)
            }, 1200L)
        }

        fun bindAddOption() = with(binding) {
            tvAdd.isVisible = true
            ivArrow.isVisible = false
            viewDivider.isInvisible = true
            ivIcon.setImageResource(R.drawable.ic_add_tsp)

            tvAdd.text = tvAdd.context.getString(R.string.sbp_tsp_add)

            clContent.setDebouncedClickListener({
                onItemClick(AddOption)
            }, 1200L)
        }

        fun bindProgressTsp(item: TspProgress) = with(binding) {
            tvAdd.isVisible = false
            ivArrow.isVisible = true
            // The last-row check reads the position at bind time, as in bindActiveTsp.
            viewDivider.isInvisible = adapterPosition == itemCount - 1
            tvTitle.text = formatAddress(item.actualAddress)
            tvDescription.text = item.brandName
            ivIcon.setImageResource(R.drawable.ic_tsp_processing)

            clContent.setDebouncedClickListener({
                onItemClick(item)
            }, 1200L)
        }
    }

    companion object DiffCallback : DiffUtil.ItemCallback<ProductTsp>() {

        override fun areItemsTheSame(
            oldItem: ProductTsp,
            newItem: ProductTsp,
        ): Boolean {
            // areContentsTheSame is consulted only when this returns true, so identity here
            // depends entirely on ProductTsp equality.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ProductTsp,
            newItem: ProductTsp,
        ): Boolean {
            // Only id, account and name or brandName are compared, so a change to the address
            // alone is not redrawn. Mixed types and AddOption pairs yield false, which forces a
            // rebind.
            return if (oldItem is TspActive && newItem is TspActive) {
                oldItem.id == newItem.id &&
                        oldItem.name == newItem.name &&
                        oldItem.account == newItem.account

            } else if (oldItem is TspProgress && newItem is TspProgress) {
                oldItem.id == newItem.id &&
                        oldItem.brandName == newItem.brandName &&
                        oldItem.account == newItem.account

            } else {
                false
            }
        }

    }
}
