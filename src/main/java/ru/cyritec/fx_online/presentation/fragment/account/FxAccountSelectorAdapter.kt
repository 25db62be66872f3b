/*
 * Displays a fixed list of account items, inflating one row layout per item. Each row shows the
 * currency name with the masked account id, the formatted balance, and a radio-style background
 * chosen by the item's selected flag. Tapping a row passes that exact item to the ClickListener
 * given at construction. The adapter never changes the list or the flags itself.
 */
package ru.cyritec.fx_online.presentation.fragment.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base_interfaces.fx_online.FxAccountListItem
import ru.cyritec.fx_online.R

class FxAccountSelectorAdapter(
    private val items: List<FxAccountListItem>,
    val clickListener: ClickListener
) : RecyclerView.Adapter<FxAccountSelectorAdapter.ItemViewHolder>() {
    fun getItem(position: Int): FxAccountListItem {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(holder.adapterPosition)
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.rv_account_item, parent, false)
        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindItem(item: FxAccountListItem) {
            itemView.findViewById<TextView>(R.id.tvAccountName).text =
                itemView.context.getString(
                    ru.cyritec.uikit.R.string.placeholder_account_number_with_currency,
                    item.getCurrencyName(),
                    item.id.toMaskedAccount()
                )
            itemView.findViewById<TextView>(R.id.tvBalance).text = item.formattedBalance()
            // The selected flag is read only when the row is bound, so changing it later shows
            // nothing until the row is bound again.
            itemView.findViewById<View>(R.id.viewSelected).setBackgroundResource(
                if (item.selected) R.drawable.bg_radio_selected
                else R.drawable.bg_radio_unselected
            )
            // Each bind sets a new listener capturing this item, so a recycled row reports the
            // item it currently shows.
            itemView.findViewById<ConstraintLayout>(R.id.rootView)
                .setOnClickListener { clickListener.onItemClick(item) }

        }
    }

    interface ClickListener {
        fun onItemClick(item: FxAccountListItem)
    }
}
