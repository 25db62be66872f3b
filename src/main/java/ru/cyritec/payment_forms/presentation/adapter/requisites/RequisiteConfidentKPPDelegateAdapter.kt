/*
 * Shows RequisiteConfidentKPPItem rows in a delegate-based list on the shared ItemBaseBinding
 * layout; isForViewType picks the item, bindBase fills the row, and a root tap is wrapped as
 * AdapterType.RequisiteConfidentKPP and passed to the inherited onClick.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentKPPItem

class RequisiteConfidentKPPDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate,
) : BaseItemDelegateAdapter<RequisiteConfidentKPPItem, ItemBaseBinding>(listener) {

    /**
     * A plain type check: any RequisiteConfidentKPPItem or subclass matches, and anything else
     * returns false.
     */
    override fun isForViewType(item: Any): Boolean {
        return item is RequisiteConfidentKPPItem
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteConfidentKPPItem,
        binding: ItemBaseBinding,
    ) = binding.bindBase(item)

    /**
     * The KPP-specific AdapterType case is the only thing that sets this click apart from the
     * other requisite rows.
     */
    override fun onRootClickListener(item: RequisiteConfidentKPPItem) = onClick(AdapterType.RequisiteConfidentKPP(item))

}
