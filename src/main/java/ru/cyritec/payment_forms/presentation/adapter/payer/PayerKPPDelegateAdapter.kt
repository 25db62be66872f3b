/*
 * Binds a payer KPP row as is: bindBase sets title, value, error, sub-values and greying straight
 * from the item, and a tap sends AdapterType.PayerKPP with the item to the form's click listener.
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
import ru.cyritec.payment_models.presentation.model.payer.PayerKPPItem

class PayerKPPDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<PayerKPPItem, ItemBaseBinding>(listener) {

    /**
     * Returns true only for PayerKPPItem, the type that onBind and onRootClickListener expect.
     */
    override fun isForViewType(item: Any) = item is PayerKPPItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(item: PayerKPPItem, binding: ItemBaseBinding) = with(binding) {
        bindBase(item)
    }

    /**
     * Reached from the debounced root click set up in BaseItemDelegateAdapter.
     */
    override fun onRootClickListener(item: PayerKPPItem) = onClick(AdapterType.PayerKPP(item))

}
