/*
 * Shows the recipient KPP field in the shared ItemBaseBinding layout. Binding is fully delegated
 * to bindBase, and a tap on the row is wrapped as AdapterType.RecipientKPP and passed to the base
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
import ru.cyritec.payment_models.presentation.model.recipient.RecipientKPPItem

class RecipientKPPDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RecipientKPPItem, ItemBaseBinding>(listener) {

    /**
     * Only RecipientKPPItem instances are routed to this delegate.
     */
    override fun isForViewType(item: Any): Boolean = item is RecipientKPPItem


    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RecipientKPPItem,
        binding: ItemBaseBinding
    ) {
        // All text and state come from the common bindBase helper; nothing KPP-specific is set
        // here.
        binding.bindBase(item)
    }

    override fun onRootClickListener(item: RecipientKPPItem) {
        onClick(AdapterType.RecipientKPP(item))
    }
}
