/*
 * Shows a RequisiteContentsOperationItem row with the common ItemBaseBinding layout, and onBind
 * does nothing beyond bindBase. A tap on the root wraps the item in
 * AdapterType.RequisiteContentsOperation and hands it to the inherited onClick, which uses the
 * listener given to the base class.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteContentsOperationItem

class RequisiteContentsOperationDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding =
        ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteContentsOperationItem, ItemBaseBinding>(listener) {

    /**
     * The match is by runtime type only, so any RequisiteContentsOperationItem is claimed here
     * whatever its field values.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisiteContentsOperationItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteContentsOperationItem,
        binding: ItemBaseBinding
    ): Unit = binding.bindBase(item)

    /**
     * The AdapterType case tags the item with its requisite kind, because several adapters share
     * the same layout and click path.
     */
    override fun onRootClickListener(item: RequisiteContentsOperationItem) {
        onClick(AdapterType.RequisiteContentsOperation(item))
    }
}
