/*
 * Binds a RequisiteBeneficiaryPrivateBirthdayItem to the common ItemBaseBinding row and emits a
 * typed click when the row is tapped. This delegate accepts items only by their type, leaves all
 * field filling to bindBase, and on a root tap wraps the item in
 * AdapterType.RequisiteBeneficiaryPrivateBirthday before calling onClick.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateBirthdayItem

class RequisiteBeneficiaryPrivateBirthdayDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate,
) : BaseItemDelegateAdapter<RequisiteBeneficiaryPrivateBirthdayItem, ItemBaseBinding>(listener) {

    /**
     * Any RequisiteBeneficiaryPrivateBirthdayItem is accepted regardless of its contents.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisiteBeneficiaryPrivateBirthdayItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteBeneficiaryPrivateBirthdayItem,
        binding: ItemBaseBinding,
    ) {
        // No birthday-specific formatting happens here; the row shows whatever bindBase derives
        // from the item.
        binding.bindBase(item)
    }

    override fun onRootClickListener(item: RequisiteBeneficiaryPrivateBirthdayItem) {
        // The receiver can distinguish a birthday tap from other requisite taps only by this
        // wrapper type.
        onClick(AdapterType.RequisiteBeneficiaryPrivateBirthday(item))
    }
}
