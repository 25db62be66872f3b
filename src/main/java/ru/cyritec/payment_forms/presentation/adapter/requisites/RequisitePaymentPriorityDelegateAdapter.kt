/*
 * Renders a RequisitePaymentPriorityItem row in a delegate-driven list on the shared
 * ItemBaseBinding layout and reports taps on it. isForViewType claims the item, onBind fills the
 * row through bindBase alone, and a root tap hands the item to onClick from
 * BaseItemDelegateAdapter, wrapped in AdapterType.RequisitePaymentPriority.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisitePaymentPriorityItem

internal class RequisitePaymentPriorityDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisitePaymentPriorityItem, ItemBaseBinding>(listener) {

    /**
     * Returns true only for RequisitePaymentPriorityItem instances, so this delegate binds no
     * other row type.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisitePaymentPriorityItem

    override fun onRootClickListener(item: RequisitePaymentPriorityItem) {
        // The item is passed inside its own AdapterType case rather than bare.
        onClick(AdapterType.RequisitePaymentPriority(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisitePaymentPriorityItem,
        binding: ItemBaseBinding
    ) {
        binding.bindBase(item)
    }
}
