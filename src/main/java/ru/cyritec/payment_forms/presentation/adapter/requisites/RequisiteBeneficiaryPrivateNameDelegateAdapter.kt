/*
 * Shows a RequisiteBeneficiaryPrivateNameItem with the common ItemBaseBinding row and sends its
 * root taps, wrapped as the Name case, through BaseItemDelegateAdapter's onClick.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateNameItem

/**
 * The listener is only passed on to the base class. The default bindingInflater is
 * ItemBaseBinding::inflate, whose Boolean argument is the attach-to-parent flag.
 */
class RequisiteBeneficiaryPrivateNameDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteBeneficiaryPrivateNameItem, ItemBaseBinding>(listener) {
    override fun isForViewType(item: Any): Boolean = item is RequisiteBeneficiaryPrivateNameItem

    /**
     * All binding is left to bindBase, so this row looks the same as the other requisite rows.
     */
    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteBeneficiaryPrivateNameItem,
        binding: ItemBaseBinding
    ) = binding.bindBase(item)

    /**
     * Only the AdapterType case chosen here makes a tap on this row different from a tap on the
     * other requisite rows.
     */
    override fun onRootClickListener(item: RequisiteBeneficiaryPrivateNameItem) =
        onClick(AdapterType.RequisiteBeneficiaryPrivateName(item))
}
