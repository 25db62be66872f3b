/*
 * Lists currency codes as tappable titles and hands the tapped code to CurrencyCallback. setItems
 * replaces the whole list. Each row shows the name CurrencyUtil returns for the code, not the code
 * itself.
 */
package ru.cyritec.input_master.data.items.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.input_master.databinding.ItemCurrencyBinding
import java.util.Locale

class CurrencyAdapter(
    private val curCallback: CurrencyCallback
) : RecyclerView.Adapter<CurrencyAdapter.CurViewHolder>() {

    private val currencyList = arrayListOf<String>()

    fun setItems(currencyList: List<String>) {
        this.currencyList.clear()
        currencyList.let { this.currencyList.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = currencyList.size

    override fun onBindViewHolder(holder: CurViewHolder, position: Int) {
        val item = currencyList[holder.adapterPosition]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurViewHolder {
        val view = ItemCurrencyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CurViewHolder(view)
    }

    inner class CurViewHolder(private val binding: ItemCurrencyBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(currency: String) = with(binding) {
            val name = CurrencyUtil.getName(currency)
            val locale = Locale.getDefault()
            // Only the first character is title-cased, using the device's default locale; for a
            // name of "euro" the title reads "Euro", and the rest stays as returned.
            txtTitle.text = name.replaceFirstChar { it.titlecase(locale) }

            // The listener is set on the title view only, and the raw code, not the displayed
            // name, goes to the callback.
            txtTitle.setOnClickListener {
                curCallback.onCurrencyChosen(currency)
            }
        }
    }
}
