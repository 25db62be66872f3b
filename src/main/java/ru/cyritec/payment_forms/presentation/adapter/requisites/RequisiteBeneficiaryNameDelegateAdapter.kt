/*
 * Presents a RequisiteBeneficiaryNameItem using the shared ItemBaseBinding layout and reports
 * clicks on the whole row. Selection is by the item's runtime type, drawing is delegated to
 * bindBase, and a tap produces AdapterType.RequisiteBeneficiaryName carrying the item for onClick.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryNameItem

class RequisiteBeneficiaryNameDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate,
) : BaseItemDelegateAdapter<RequisiteBeneficiaryNameItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean = item is RequisiteBeneficiaryNameItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteBeneficiaryNameItem,
        binding: ItemBaseBinding,
    ) {
        // Everything shown in the row comes from bindBase; changing that extension changes this
        // row and the other requisite rows together.
        binding.bindBase(item)
    }

    override fun onRootClickListener(item: RequisiteBeneficiaryNameItem) {
        // Passes the same item instance that was bound, wrapped in
        // AdapterType.RequisiteBeneficiaryName, to the inherited onClick.
        onClick(AdapterType.RequisiteBeneficiaryName(item))
    }
}
