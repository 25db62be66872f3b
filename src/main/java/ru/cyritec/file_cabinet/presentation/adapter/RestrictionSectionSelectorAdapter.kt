/*
 * Lists restriction sections from a list fixed at construction; there is no update method, so
 * showing new data needs a new adapter. Each row shows the section name and a description of its
 * document count, with the amount added only when the item has a positive base amount. Tapping a
 * row hands its item to the callback.
 */
package ru.cyritec.file_cabinet.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.file_cabinet.R
import ru.cyritec.file_cabinet.data.model.RestrictionSectionItem
import ru.cyritec.file_cabinet.databinding.RvRestrictionSectionItemBinding
import ru.cyritec.mobile.kit.utils.TextUtils

class RestrictionSectionSelectorAdapter(
    private val items: List<RestrictionSectionItem>,
    private val onItemClick: (RestrictionSectionItem) -> Unit,
) : RecyclerView.Adapter<RestrictionSectionSelectorAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int = items.size

    private fun getItem(position: Int): RestrictionSectionItem = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = RvRestrictionSectionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItem(getItem(holder.adapterPosition))
    }

    inner class ItemViewHolder(private val binding: RvRestrictionSectionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(item: RestrictionSectionItem) {
            with(binding) {
                tvName.text = item.name

                tvDescription.apply {
                    // baseAmount decides which template is used, while the text itself shows
                    // item.amount. A count of 3 with baseAmount 0 uses the template without an
                    // amount, filled with 3 and the word chosen for 3.
                    if (item.baseAmount > 0) {
                        text = context.getString(
                            R.string.placeholder_docs_info,
                            item.count,
                            TextUtils.getDocsMultiplicityString(item.count),
                            item.amount
                        )
                    } else {
                        text = context.getString(
                            R.string.placeholder_docs_info_without_amount,
                            item.count,
                            TextUtils.getDocsMultiplicityString(item.count)
                        )
                    }
                }

                // This listener has no debounce, unlike the cabinet rows, so every tap calls the
                // callback.
                rootView.setOnClickListener {
                    onItemClick(item)
                }
            }
        }
    }
}
