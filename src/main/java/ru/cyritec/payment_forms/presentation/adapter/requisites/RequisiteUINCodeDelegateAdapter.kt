/*
 * Shows RequisiteUINCodeItem rows in a delegate-driven list using the shared ItemBaseBinding
 * layout. isForViewType claims the item, and onBind fills the row through bindBase. A tap on the
 * row is wrapped in AdapterType.RequisiteUINCode and passed to the inherited onClick, with the
 * listener given to BaseItemDelegateAdapter.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteUINCodeItem

class RequisiteUINCodeDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteUINCodeItem, ItemBaseBinding>(listener) {

    /**
     * True for RequisiteUINCodeItem or a subtype, false for everything else.
     */
    override fun isForViewType(item: Any): Boolean =
        item is RequisiteUINCodeItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteUINCodeItem,
        binding: ItemBaseBinding
    ) {
        binding.bindBase(item = item)
    }

    override fun onRootClickListener(item: RequisiteUINCodeItem) {
        // The tag records which requisite kind was tapped, since ItemBaseBinding alone is shared
        // with the UIP and UNK adapters.
        onClick(AdapterType.RequisiteUINCode(item))
    }
}
