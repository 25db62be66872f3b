/*
 * Binds a payer INN row with no extra formatting: bindBase alone fills text, errors and greying
 * from the item, and a tap reports AdapterType.PayerINN carrying the item through the form's click
 * listener.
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
import ru.cyritec.payment_models.presentation.model.payer.PayerINNItem

class PayerINNDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<PayerINNItem, ItemBaseBinding>(listener) {

    /**
     * Returns true only for PayerINNItem, the type that onBind and onRootClickListener expect.
     */
    override fun isForViewType(item: Any) = item is PayerINNItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(item: PayerINNItem, binding: ItemBaseBinding) = with(binding) {
        bindBase(item)
    }

    /**
     * Reached from the debounced root click wired in BaseItemDelegateAdapter.
     */
    override fun onRootClickListener(item: PayerINNItem) = onClick(AdapterType.PayerINN(item))

}
