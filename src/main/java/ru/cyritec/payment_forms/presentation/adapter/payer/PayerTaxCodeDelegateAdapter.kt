/*
 * Binds a PayerTaxCodeItem into the shared ItemBaseBinding row and turns a tap into
 * AdapterType.PayerTaxCode, passed to the inherited onClick. It adds nothing beyond bindBase, so
 * the row shows only what bindBase sets.
 */
package ru.cyritec.payment_forms.presentation.adapter.payer

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.databinding.ItemBaseBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.BaseItemDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.base.bindBase
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.payer.PayerTaxCodeItem

/**
 * bindingInflater defaults to ItemBaseBinding::inflate. Any function with the same signature can
 * be passed instead.
 */
class PayerTaxCodeDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<PayerTaxCodeItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean = item is PayerTaxCodeItem

    override fun onRootClickListener(item: PayerTaxCodeItem) {
        // The distinct AdapterType wrapper is what separates this row from the others sharing the
        // same listener.
        onClick(AdapterType.PayerTaxCode(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: PayerTaxCodeItem,
        binding: ItemBaseBinding
    ) {
        binding.bindBase(item)
    }
}
