/*
 * Shows RequisiteConfidentProxyNumberItem rows in a delegate-based list: isForViewType selects the
 * item by type, onBind delegates to bindBase on the shared ItemBaseBinding, and a root tap wraps
 * it as AdapterType.RequisiteConfidentProxyNumber for the inherited onClick.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentProxyNumberItem

/**
 * The default bindingInflater is ItemBaseBinding::inflate; passing another function swaps only how
 * the binding is created.
 */
class RequisiteConfidentProxyNumberDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate,
) : BaseItemDelegateAdapter<RequisiteConfidentProxyNumberItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean {
        return item is RequisiteConfidentProxyNumberItem
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteConfidentProxyNumberItem,
        binding: ItemBaseBinding,
    ) = binding.bindBase(item)

    /**
     * The ProxyNumber case of AdapterType carries the tapped item unchanged to onClick.
     */
    override fun onRootClickListener(item: RequisiteConfidentProxyNumberItem) = onClick(AdapterType.RequisiteConfidentProxyNumber(item))

}
