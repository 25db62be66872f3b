/*
 * Binds a RecipientAddressItem into the shared ItemBaseBinding row and sends a tap as
 * AdapterType.RecipientAddress through the inherited onClick. The item is shown exactly as
 * bindBase renders it, with no extra formatting.
 */
package ru.cyritec.payment_forms.presentation.adapter.recipient

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.databinding.ItemBaseBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.BaseItemDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.base.bindBase
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.recipient.RecipientAddressItem

class RecipientAddressDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RecipientAddressItem, ItemBaseBinding>(listener) {

    /**
     * Only RecipientAddressItem entries are routed here. Any other type returns false.
     */
    override fun isForViewType(item: Any): Boolean = item is RecipientAddressItem

    override fun onRootClickListener(item: RecipientAddressItem) {
        onClick(AdapterType.RecipientAddress(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RecipientAddressItem,
        binding: ItemBaseBinding
    ) {
        // All visible text comes from bindBase. The address is not masked or changed here.
        binding.bindBase(item)
    }
}
