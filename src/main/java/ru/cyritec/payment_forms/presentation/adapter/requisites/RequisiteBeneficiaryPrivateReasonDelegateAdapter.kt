/*
 * Shows a RequisiteBeneficiaryPrivateReasonItem in the generic ItemBaseBinding row. A tap on the
 * row root is sent on as AdapterType.RequisiteBeneficiaryPrivateReason, so the click handler knows
 * which requisite was chosen.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateReasonItem

class RequisiteBeneficiaryPrivateReasonDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteBeneficiaryPrivateReasonItem, ItemBaseBinding>(listener) {
    /**
     * This is a type check on the item object, so it would also accept subclasses of
     * RequisiteBeneficiaryPrivateReasonItem.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisiteBeneficiaryPrivateReasonItem

    /**
     * Runs as an extension on the view holder, but only the binding is used; bindBase fills the
     * row from the item.
     */
    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteBeneficiaryPrivateReasonItem,
        binding: ItemBaseBinding
    ) = binding.bindBase(item)

    /**
     * Sends the item, wrapped in the Reason case of AdapterType, to the inherited onClick.
     */
    override fun onRootClickListener(item: RequisiteBeneficiaryPrivateReasonItem) =
        onClick(AdapterType.RequisiteBeneficiaryPrivateReason(item))
}
