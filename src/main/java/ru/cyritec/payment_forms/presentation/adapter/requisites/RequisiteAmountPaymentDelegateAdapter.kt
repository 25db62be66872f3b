/*
 * Shows a RequisiteAmountPaymentItem as a row in the shared ItemBaseBinding layout and reports
 * taps on it. The type check picks the items this delegate takes, onBind fills the row, and a root
 * tap is wrapped for the click listener that is passed to the base class.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteAmountPaymentItem

class RequisiteAmountPaymentDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate,
) : BaseItemDelegateAdapter<RequisiteAmountPaymentItem, ItemBaseBinding>(listener) {

    /**
     * Matches by runtime type only, so any RequisiteAmountPaymentItem instance qualifies whatever
     * its contents.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisiteAmountPaymentItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteAmountPaymentItem,
        binding: ItemBaseBinding,
    ) {
        binding.bindBase(item)
    }

    override fun onRootClickListener(item: RequisiteAmountPaymentItem) {
        // The AdapterType.RequisiteAmountPayment wrapper is what lets the receiver of onClick tell
        // this row from the other requisite rows.
        onClick(AdapterType.RequisiteAmountPayment(item))
    }
}
