/*
 * Shows a RequisiteConfidentAddressItem in the shared ItemBaseBinding row and sends taps on the
 * row root onward, wrapped as AdapterType.RequisiteConfidentAddress, through
 * BaseItemDelegateAdapter's onClick.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentAddressItem

class RequisiteConfidentAddressDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteConfidentAddressItem, ItemBaseBinding>(listener) {
    /**
     * Accepts only RequisiteConfidentAddressItem. Any other object returns false.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisiteConfidentAddressItem

    /**
     * Fills the row only through bindBase, the same call the other requisite adapters here use.
     */
    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteConfidentAddressItem,
        binding: ItemBaseBinding
    ) = binding.bindBase(item)

    /**
     * The AdapterType.RequisiteConfidentAddress wrapper is the only thing that tells this tap
     * apart from the other requisite rows.
     */
    override fun onRootClickListener(item: RequisiteConfidentAddressItem) =
        onClick(AdapterType.RequisiteConfidentAddress(item))
}
