/*
 * Lists companies, each row showing the company's name, a details button and a nested list of the
 * first few entries from getTspList(). The shared CompanyStorage.isMulti() flag decides whether
 * the name and button appear at all. Taps leave through the two constructor lambdas: the details
 * button reports the whole company, while taps in the nested list report a single ProductTsp.
 */
package ru.cyritec.sbp.presentation.tsp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.RvListTspItemBinding
import ru.cyritec.sbp.domain.entity.tsp.CompanyTspData
import ru.cyritec.sbp.domain.entity.tsp.ProductTsp

class CompanyTspAdapter(
    private val onItemClick: (CompanyTspData) -> Unit,
    private val onTspClick: (ProductTsp) -> Unit
) : ListAdapter<CompanyTspData, CompanyTspAdapter.CompanyTspListViewHolder>(DiffCallback) {
    /**
     * Rows match by companyId. Contents compare the name and the full active and in-progress
     * lists, so any change to a list entry rebinds the row.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<CompanyTspData>() {
        /**
         * Caps the nested list and sets the threshold for the details button label.
         */
        private const val SHOW_ITEMS_COUNT = 3

        override fun areItemsTheSame(oldItem: CompanyTspData, newItem: CompanyTspData): Boolean {
            return oldItem.companyId == newItem.companyId
        }

        override fun areContentsTheSame(oldItem: CompanyTspData, newItem: CompanyTspData): Boolean {
            return oldItem.companyName == newItem.companyName &&
                    oldItem.activeTspList == newItem.activeTspList &&
                    oldItem.progressTspList == newItem.progressTspList
        }
    }

    override fun onBindViewHolder(holder: CompanyTspListViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyTspListViewHolder {
        val binding = RvListTspItemBinding
            .inflate(LayoutInflater.from(parent.context), parent,false)
        return CompanyTspListViewHolder(binding)
    }

    inner class CompanyTspListViewHolder(
        private val binding: RvListTspItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CompanyTspData) {
            binding.run {
                val tspList = item.getTspList()
                // The header shows only in multi-company mode; the first row gets a 12dp top
                // margin and later rows 32dp, which separates the company blocks.
                if (CompanyStorage.isMulti()) {
                    tvCompanyName.isVisible = true
                    (tvCompanyName.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = DisplayUtils.dp2px(
                            binding.tvCompanyName.context,
                            if (adapterPosition > 0) 32.0f else 12.0f
                        ).toInt()
                    }.let(tvCompanyName::setLayoutParams)
                    tvCompanyName.text = item.companyName

                    // The label depends on whether entries are hidden: with 5 entries, 5 > 3 picks
                    // account_root_more_items; with 3, it picks account_root_more.
                    btnDetails.setText(
                        if (tspList.size > SHOW_ITEMS_COUNT) R.string.account_root_more_items
                        else R.string.account_root_more
                    )
                } else {
                    tvCompanyName.isVisible = false
                    btnDetails.isVisible = false
                }

                // Each bind builds a new nested adapter and layout manager, and the nested adapter
                // forwards its item taps to onTspClick.
                val adapter = TspAdapter(onItemClick = { onTspClick(it) })
                rvTsp.layoutManager = LinearLayoutManager(rvTsp.context, LinearLayoutManager.VERTICAL, false)
                rvTsp.adapter = adapter

                // The listener captures the item from this bind, so a recycled row reports the
                // company it currently shows.
                btnDetails.setDebouncedClickListener({
                    onItemClick(item)
                }, 1200L)

                // At most the first three entries are shown; an empty list leaves the nested list
                // empty, and a shorter list is shown in full.
                adapter.submitList(item.getTspList().take(SHOW_ITEMS_COUNT))
            }
        }
    }
}
