/*
 * Shows a RequisiteBeneficiaryPrivateTypeItem as a plain ItemBaseBinding row and sends taps on it
 * onward as AdapterType.RequisiteBeneficiaryPrivateType through the base adapter's onClick.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateTypeItem

/**
 * Fixes the item type and binding type for BaseItemDelegateAdapter. The listener supplied here is
 * not used in this class; it only goes to the base class.
 */
class RequisiteBeneficiaryPrivateTypeDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteBeneficiaryPrivateTypeItem, ItemBaseBinding>(listener) {
    /**
     * Returns true only for RequisiteBeneficiaryPrivateTypeItem. Every other item gives false.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisiteBeneficiaryPrivateTypeItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteBeneficiaryPrivateTypeItem,
        binding: ItemBaseBinding
    ) = binding.bindBase(item)

    /**
     * Tags the tapped item with the Type case, so the receiver of onClick can branch on the case
     * instead of checking the item class.
     */
    override fun onRootClickListener(item: RequisiteBeneficiaryPrivateTypeItem) =
        onClick(AdapterType.RequisiteBeneficiaryPrivateType(item))
}
