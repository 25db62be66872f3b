/*
 * Displays PaymentType rows in the order given to setItems and calls onPaymentClicked with a row's
 * type when it is tapped. setItems replaces the whole list and redraws every row, and each bind
 * attaches the row's type to its paymentView.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_payment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.doc_creation.databinding.ItemPaymentTypeBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

internal class SelectPaymentAdapter(
    val onPaymentClicked: (paymentType: PaymentType) -> Unit
) : RecyclerView.Adapter<SelectPaymentAdapter.PaymentHolder>() {

    /**
     * The list is public and mutable; changes made to it directly, not through setItems, are not
     * announced to the RecyclerView until a later notify call.
     */
    val items: ArrayList<PaymentType> = ArrayList()

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<PaymentType>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PaymentHolder, position: Int) {
        val item = items[holder.adapterPosition]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return PaymentHolder(ItemPaymentTypeBinding.inflate(layoutInflater, parent, false))
    }

    internal inner class PaymentHolder(private val binding: ItemPaymentTypeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PaymentType) {
            with(binding) {
                paymentView.setAttrs(item.icon, item.text, item.isTint)
                // Re-registered on each bind so that a recycled row reports its newly bound type
                // rather than the previous one.
                paymentView.setDebouncedClickListener {
                    onPaymentClicked(item)
                }
            }
        }
    }
}
