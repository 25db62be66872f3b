/*
 * Displays a RequisiteBeneficiaryAccountItem in the generic ItemBaseBinding row and forwards taps
 * as a typed event. Row setup is done entirely by the shared bindBase extension, and the
 * root-click override wraps the item before the inherited onClick receives it. The listener is
 * kept only by the base class.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryAccountItem

class RequisiteBeneficiaryAccountDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate,
) : BaseItemDelegateAdapter<RequisiteBeneficiaryAccountItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean = item is RequisiteBeneficiaryAccountItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteBeneficiaryAccountItem,
        binding: ItemBaseBinding,
    ) {
        binding.bindBase(item)
    }

    override fun onRootClickListener(item: RequisiteBeneficiaryAccountItem) {
        // The wrapper type, not the item alone, identifies this as a beneficiary-account tap.
        onClick(AdapterType.RequisiteBeneficiaryAccount(item))
    }
}
