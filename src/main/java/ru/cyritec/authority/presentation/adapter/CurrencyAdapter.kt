/*
 * Shows currency codes in a RecyclerView, with each row displaying the symbol name that
 * CurrencyUtil returns for its code string. Lists arrive through ListAdapter's submitList, and the
 * companion callback lets DiffUtil decide which rows to rebind.
 */
package ru.cyritec.authority.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.authority.databinding.ItemCurrencyBinding
import ru.cyritec.base_interfaces.currency.CurrencyUtil

class CurrencyAdapter : ListAdapter<String, CurrencyAdapter.CurrencyViewHolder>(DiffUserCallback) {

    override fun onBindViewHolder(holder: CurrencyViewHolder, i: Int) {
        holder.bind(getItem(i))
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CurrencyViewHolder(
            ItemCurrencyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * Items count as the same when the strings are equal. Contents are compared by hash code, so
     * two equal strings always count as unchanged and are not rebound.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    inner class CurrencyViewHolder(private val binding: ItemCurrencyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(model: String) {
            // The row shows the symbol name rather than the raw code string it was given.
            binding.tvTitle.text = CurrencyUtil.getSymbolName(model)
        }
    }
}
