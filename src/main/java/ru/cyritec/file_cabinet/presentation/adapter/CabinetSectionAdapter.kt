/*
 * Shows cabinet sections as rows in a RecyclerView. Each row carries the section name, a document
 * count with a word chosen by that count, the formatted amount and, in some cases, an unpaid sum.
 * The owner passes a whole new list to update, which replaces the stored items and redraws every
 * row. Binding reads each row from that list by the holder's adapter position. Each row's tap
 * passes its item to the constructor callback through a debounced click listener with a 1200 ms
 * interval.
 */
package ru.cyritec.file_cabinet.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.file_cabinet.R
import ru.cyritec.file_cabinet.data.model.CabinetSectionItem
import ru.cyritec.file_cabinet.databinding.RvCabinetSectionItemBinding
import ru.cyritec.mobile.kit.utils.TextUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class CabinetSectionAdapter(
    private val onItemClick: (CabinetSectionItem) -> Unit,
) : RecyclerView.Adapter<CabinetSectionAdapter.ItemViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder, so it holds a value only after the first holder
     * is created; bindItem reads it for string resources.
     */
    private lateinit var context: Context

    private val items: MutableList<CabinetSectionItem> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun update(items: List<CabinetSectionItem>) {
        // Clearing and then adding copies the caller's elements into this list. Later changes to
        // the caller's list do not show until update is called again.
        this.items.clear()
        this.items.addAll(items)
        // The whole list is replaced without a diff, so every row is rebound; the lint warning
        // about this call is suppressed above.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): CabinetSectionItem = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        context = parent.context
        val binding = RvCabinetSectionItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItem(getItem(holder.adapterPosition), holder.adapterPosition)
    }

    inner class ItemViewHolder(private val binding: RvCabinetSectionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(item: CabinetSectionItem, position: Int) {
            with(binding) {
                tvTitle.text = item.name
                val multiplicity =
                    TextUtils.getDocsMultiplicityString(item.docCount)
                tvDocsInfo.text = context.getString(
                    R.string.placeholder_docs_info,
                    item.docCount,
                    multiplicity,
                    item.getFormattedAmount()
                )
                // The unpaid line shows only when part of the amount is unpaid. For example, an
                // overall amount of 500.0 with 200.0 unpaid shows it, while 500.0 unpaid or 0.0
                // unpaid hides it. Both checks are exact Double comparisons.
                tvDocsInfoUnPaid.visibility =
                    if (item.overallAmount != item.overallUnPaid && item.overallUnPaid != 0.0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                tvDocsInfoUnPaid.text = context.getString(
                    R.string.placeholder_docs_info_unpaid,
                    CurrencyUtil.getFullSumWithSymbolByCode(item.currency, item.overallUnPaid)
                )

                // Only the last row has no divider: with 4 items, position 3 hides it. A full
                // rebind on update restores the divider on the row that used to be last.
                viewDivider.visibility =
                    if (position == itemCount - 1) View.GONE else View.VISIBLE

                clMain.setDebouncedClickListener({
                    onItemClick.invoke(item)
                }, 1200L)
            }
        }
    }
}
