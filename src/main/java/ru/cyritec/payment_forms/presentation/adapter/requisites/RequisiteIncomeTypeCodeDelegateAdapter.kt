/*
 * Shows a RequisiteIncomeTypeCodeItem as a row of the payment form list, using the shared
 * ItemBaseBinding layout. isForViewType picks this delegate by item type, onBind fills the row
 * only through bindBase, and a tap on the row goes through onRootClickListener to onClick.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteIncomeTypeCodeItem

class RequisiteIncomeTypeCodeDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteIncomeTypeCodeItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean {
        return item is RequisiteIncomeTypeCodeItem
    }

    override fun onRootClickListener(item: RequisiteIncomeTypeCodeItem) {
        // Wrapping the item in AdapterType.RequisiteIncomeTypeCode lets the one
        // PaymentFormClickListener tell a tap on this requisite apart from taps on other rows.
        onClick(AdapterType.RequisiteIncomeTypeCode(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteIncomeTypeCodeItem,
        binding: ItemBaseBinding
    ) {
        binding.bindBase(item)
    }
}
