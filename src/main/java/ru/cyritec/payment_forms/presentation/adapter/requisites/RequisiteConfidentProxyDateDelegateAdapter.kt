/*
 * Shows RequisiteConfidentProxyDateItem rows in a delegate-based list on the shared
 * ItemBaseBinding row; the item is matched by type, bound through bindBase, and on a root tap
 * wrapped as AdapterType.RequisiteConfidentProxyDate for the inherited onClick.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentProxyDateItem

class RequisiteConfidentProxyDateDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate,
) : BaseItemDelegateAdapter<RequisiteConfidentProxyDateItem, ItemBaseBinding>(listener) {

    /**
     * Only the runtime type decides; a RequisiteConfidentProxyDateItem or a subclass returns true
     * and everything else returns false.
     */
    override fun isForViewType(item: Any): Boolean {
        return item is RequisiteConfidentProxyDateItem
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteConfidentProxyDateItem,
        binding: ItemBaseBinding,
    ) = binding.bindBase(item)

    /**
     * The item is wrapped unchanged in the ProxyDate case, so the date row's click is told apart
     * only by this wrapper.
     */
    override fun onRootClickListener(item: RequisiteConfidentProxyDateItem) = onClick(AdapterType.RequisiteConfidentProxyDate(item))

}
