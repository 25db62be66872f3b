/*
 * Displays a filter list that mixes checkbox rows with empty-state and progress rows. A tap on a
 * checkbox row reports that filter's id through the constructor callback. Each entry's type
 * ordinal doubles as the RecyclerView view type, so onCreateViewHolder picks the layout from it
 * and onBindViewHolder fills only checkbox rows. The checkbox is never toggled here and is drawn
 * from model.checked, so a tap shows only after a list with updated items is submitted.
 */
package ru.cyritec.filters.presentation.adapter

import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.BaseListAdapter
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.filters.data.FilterItem
import ru.cyritec.filters.databinding.ItemFiltersCheckboxExtraBinding
import ru.cyritec.filters.databinding.ItemFiltersEmptyBinding
import ru.cyritec.filters.databinding.ItemFiltersProgressBinding

class BaseFilterMultiAdapter(
    private val callback: (String) -> Unit
) : BaseListAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * The entry's type ordinal is the view type, and onCreateViewHolder compares it against the
     * TypeItem ordinals.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Entries with a null item and holders other than ItemViewHolder are left unbound, and a
        // non-null item that is not a FilterItem throws on the cast.
        getItem(position).item?.let {
            (holder as? ItemViewHolder)?.bind(it as FilterItem<*>)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when {
            TypeItem.EMPTY.ordinal == viewType -> {
                val binding =
                    ItemFiltersEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BaseListAdapter.EmptyViewHolder(binding.root)
            }
            TypeItem.ITEM.ordinal == viewType -> {
                val binding = ItemFiltersCheckboxExtraBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding) { callback.invoke(it) }
            }
            else -> {
                val binding =
                    ItemFiltersProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BaseListAdapter.ProgressViewHolder(binding.root)
            }
        }


    class ItemViewHolder(
        private val binding: ItemFiltersCheckboxExtraBinding,
        private val callback: (String) -> Unit,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: FilterItem<*>) {
            // The listener is replaced on every bind, so a recycled holder reports the id of the
            // model it currently shows.
            binding.vMain.setOnClickListener {
                callback.invoke(model.id)
            }
            binding.chbMain.isChecked = model.checked
            binding.txtTitle.text = model.name
            binding.txtSubTitle.visibility = if (model.content != null) View.VISIBLE else View.GONE
            // An Int is read as a string resource id, while any other non-null type leaves the
            // subtitle visible but with no text.
            binding.txtSubTitle.text = when(val content = model.content) {
                is String -> content
                is Int -> binding.root.context.getString(content)
                is Spannable -> content
                else -> null
            }
        }
    }

    /**
     * Rows count as the same only when the whole entries are equal, and contents compare the type
     * and the payload.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<BaseItem<Any>>() {
        override fun areItemsTheSame(oldItem: BaseItem<Any>, newItem: BaseItem<Any>): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: BaseItem<Any>, newItem: BaseItem<Any>): Boolean =
            oldItem.type == newItem.type && oldItem.item == newItem.item
    }
}
