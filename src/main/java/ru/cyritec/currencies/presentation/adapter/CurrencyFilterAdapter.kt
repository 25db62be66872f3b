/*
 * Lists selectable currencies for a filter, diffing submitted lists by currency code so rows are
 * matched across updates. Each bound row forwards taps as the currency code, but only for enabled
 * items; the tap handler itself never changes the checked state, which is read from the model on
 * every bind.
 */
package ru.cyritec.currencies.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base_interfaces.currency.CurrencyFilterItem
import ru.cyritec.currencies.databinding.ItemCurrencyFilterBinding

class CurrencyFilterAdapter(private val callback: (String) -> Unit) : ListAdapter<CurrencyFilterItem, CurrencyFilterAdapter.CurrencyViewHolder>(DiffUserCallback) {

    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        holder.bind(getItem(position), callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
        return CurrencyViewHolder(ItemCurrencyFilterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ))
    }

    companion object DiffUserCallback : DiffUtil.ItemCallback<CurrencyFilterItem>() {

        override fun areItemsTheSame(oldItem: CurrencyFilterItem, newItem: CurrencyFilterItem): Boolean {
            // Identity is the code, so two entries with the same code are treated as the same row
            // even if other fields differ.
            return oldItem.code == newItem.code
        }

        override fun areContentsTheSame(oldItem: CurrencyFilterItem, newItem: CurrencyFilterItem): Boolean {
            // Full equality decides whether a matched row needs rebinding.
            return oldItem == newItem
        }
    }

    class CurrencyViewHolder(
        private val binding: ItemCurrencyFilterBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: CurrencyFilterItem, callback: (String) -> Unit) {
            // The listener is replaced on every bind so it captures the current model, not a
            // recycled one.
            binding.vMain.setOnClickListener {
                if (model.isEnable)
                    callback(model.code)
            }
            binding.chbMain.isChecked = model.checked
            binding.txtTitle.setText(model.code)
            binding.txtSubTitle.setText(model.name)
        }
    }
}
