/*
 * Shows RequisiteConfidentNameItem rows in a delegate-based list: the runtime type check picks the
 * item, the shared bindBase extension fills an ItemBaseBinding row, and a root tap becomes
 * AdapterType.RequisiteConfidentName handed to the inherited onClick.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentNameItem

class RequisiteConfidentNameDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate,
) : BaseItemDelegateAdapter<RequisiteConfidentNameItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean {
        return item is RequisiteConfidentNameItem
    }

    /**
     * No name-specific fields are read here; the whole row comes from bindBase, so changes to its
     * layout affect every delegate that uses it.
     */
    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteConfidentNameItem,
        binding: ItemBaseBinding,
    ) = binding.bindBase(item)

    /**
     * The tapped item is wrapped as-is in the Name case of AdapterType.
     */
    override fun onRootClickListener(item: RequisiteConfidentNameItem) = onClick(AdapterType.RequisiteConfidentName(item))

}
