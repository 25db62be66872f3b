/*
 * Binds a RequisiteOKTMO105Item into the shared ItemBaseBinding row and reports taps on it.
 * isForViewType accepts only that item type, onBind delegates all view setup to bindBase, and
 * onRootClickListener forwards the tapped item to onClick.
 */
package ru.cyritec.payment_forms.presentation.adapter.requisites

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.databinding.ItemBaseBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.BaseItemDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.base.bindBase
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteOKTMO105Item

class RequisiteOKTMO105DelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteOKTMO105Item, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean {
        return item is RequisiteOKTMO105Item
    }

    override fun onRootClickListener(item: RequisiteOKTMO105Item) {
        // The AdapterType.RequisiteOKTMO105 wrapper carries the item together with its kind, so
        // the single form listener can tell which requisite row was tapped.
        onClick(AdapterType.RequisiteOKTMO105(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(item: RequisiteOKTMO105Item, binding: ItemBaseBinding) {
        binding.bindBase(item)
    }
}
