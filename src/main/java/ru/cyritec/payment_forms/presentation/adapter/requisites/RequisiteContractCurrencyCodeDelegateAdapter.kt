/*
 * Binds RequisiteContractCurrencyCodeItem entries to the shared ItemBaseBinding layout and turns a
 * row tap into AdapterType.RequisiteContractCurrencyCode. An item is first selected by type in
 * isForViewType. onBind then hands all view filling to bindBase, and onRootClickListener forwards
 * the wrapped item to the inherited onClick once the user taps the row.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteContractCurrencyCodeItem

class RequisiteContractCurrencyCodeDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding =
        ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteContractCurrencyCodeItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean = item is RequisiteContractCurrencyCodeItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteContractCurrencyCodeItem,
        binding: ItemBaseBinding
    ) {
        binding.bindBase(item)
    }

    /**
     * As an expression body, this returns whatever onClick returns; the wrapper tells the receiver
     * which requisite was tapped rather than passing a bare item.
     */
    override fun onRootClickListener(item: RequisiteContractCurrencyCodeItem) =
        onClick(AdapterType.RequisiteContractCurrencyCode(item))
}
