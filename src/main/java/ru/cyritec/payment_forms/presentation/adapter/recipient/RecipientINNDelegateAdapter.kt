/*
 * Shows the recipient INN field in the shared ItemBaseBinding layout. Binding is fully delegated
 * to bindBase, and a tap on the row is wrapped as AdapterType.RecipientINN and passed to the base
 * class's onClick.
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
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNItem

class RecipientINNDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RecipientINNItem, ItemBaseBinding>(listener) {

    /**
     * Only RecipientINNItem instances are routed to this delegate.
     */
    override fun isForViewType(item: Any): Boolean = item is RecipientINNItem


    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RecipientINNItem,
        binding: ItemBaseBinding
    ) {
        // All text and state come from the common bindBase helper; nothing INN-specific is set
        // here.
        binding.bindBase(item)
    }

    override fun onRootClickListener(item: RecipientINNItem) {
        onClick(AdapterType.RecipientINN(item))
    }
}
