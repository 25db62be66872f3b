/*
 * Renders a RequisiteAmountTransactionContractCurrencyItem with the common ItemBaseBinding row and
 * turns a tap on the row into a typed click event. The same three overrides as the other requisite
 * delegates are used: a type check, a bind that goes through bindBase, and a root-click handler
 * that hands the wrapped item to onClick.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteAmountTransactionContractCurrencyItem

class RequisiteAmountTransactionContractCurrencyDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate,
) : BaseItemDelegateAdapter<RequisiteAmountTransactionContractCurrencyItem, ItemBaseBinding>(listener) {

    /**
     * Returns false for every other object, including other requisite items that share the same
     * layout.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisiteAmountTransactionContractCurrencyItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteAmountTransactionContractCurrencyItem,
        binding: ItemBaseBinding,
    ) {
        // No fields are set here beyond what the shared bindBase sets from the item.
        binding.bindBase(item)
    }

    override fun onRootClickListener(item: RequisiteAmountTransactionContractCurrencyItem) {
        // The tapped item travels inside AdapterType.RequisiteAmountTransactionContractCurrency,
        // so its values reach the receiver unchanged.
        onClick(AdapterType.RequisiteAmountTransactionContractCurrency(item))
    }
}
