/*
 * Binds a RequisiteKBK104Item into the shared ItemBaseBinding row and reports taps on it. The list
 * chooses this delegate through the type test in isForViewType. onBind sets nothing beyond what
 * bindBase sets, so the row looks like any other base row.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteKBK104Item

class RequisiteKBK104DelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteKBK104Item, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean {
        return item is RequisiteKBK104Item
    }

    override fun onRootClickListener(item: RequisiteKBK104Item) {
        // The AdapterType.RequisiteKBK104 wrapper tags the click, so the listener can route it by
        // requisite type while still receiving the tapped item.
        onClick(AdapterType.RequisiteKBK104(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(item: RequisiteKBK104Item, binding: ItemBaseBinding) {
        binding.bindBase(item)
    }
}
