/*
 * Lists RequisiteCurrencyTransactionCodeItem entries in the payment form with the common
 * ItemBaseBinding row. Selection is by type in isForViewType, and binding is left entirely to
 * bindBase. A root tap sends the item, wrapped as AdapterType.RequisiteCurrencyTransactionCode, to
 * the inherited onClick, which passes it on to the listener given at construction.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteCurrencyTransactionCodeItem

class RequisiteCurrencyTransactionCodeDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding =
        ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteCurrencyTransactionCodeItem, ItemBaseBinding>(listener) {

    /**
     * Only the runtime type is checked, so no field of the item affects whether this adapter
     * handles it.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisiteCurrencyTransactionCodeItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteCurrencyTransactionCodeItem,
        binding: ItemBaseBinding
    ): Unit = binding.bindBase(item)

    /**
     * Wrapping the item in its own AdapterType case is what lets one click listener tell this
     * requisite apart from others built on ItemBaseBinding.
     */
    override fun onRootClickListener(item: RequisiteCurrencyTransactionCodeItem) {
        onClick(AdapterType.RequisiteCurrencyTransactionCode(item))
    }
}
