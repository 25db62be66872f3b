/*
 * Shows dictionary Items as rows with a value, an optional hint and a check mark on each row whose
 * value equals currentValue. setItems replaces the items and the selection at once. Tapping a row
 * passes the whole Item to AdapterCallback.
 */
package ru.cyritec.input_master.data.items.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.input_master.databinding.ItemAdapterSimpleBinding

class ItemAdapter(
    private val descriptionPrefix: String = "",
    private val adapterCallback: AdapterCallback
) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    private val items = arrayListOf<Item>()
    private var currentValue: String = ""

    fun setItems(itemList: List<Item>, currentValue: String) {
        items.clear()
        items.addAll(itemList)
        this.currentValue = currentValue
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val model = items[holder.adapterPosition]
        holder.bind(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = ItemAdapterSimpleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(private val binding: ItemAdapterSimpleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item) = with(binding) {
            // The prefix goes in front of the hint; with prefix "Code: " and hint "12" the row
            // shows "Code: 12", while an empty hint hides the view whatever the prefix.
            val itemHint = descriptionPrefix + item.hint
            tvTitle.text = item.value
            tvHint.isVisible = item.hint.isNotEmpty()
            tvHint.text = itemHint

            // Unlike the other adapters here, a tap does not change currentValue, so the mark
            // moves only after setItems is called again.
            constraintLayout.setOnClickListener {
                adapterCallback.onItemChosen(item)
            }

            checkImageView.isVisible = item.value == currentValue
        }
    }
}
