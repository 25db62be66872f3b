/*
 * Shows a RequisiteConfidentTypeItem row in the delegate-based payment form list. isForViewType
 * picks out the item by its type, and onBind fills the shared ItemBaseBinding through bindBase.
 * onBind then replaces the value text with its ConfidentTypeDictionary form. A tap on the root
 * reaches the inherited onClick as AdapterType.RequisiteConfidentType.
 */
package ru.cyritec.payment_forms.presentation.adapter.requisites

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.cyritec.base.data.dictionary.ConfidentTypeDictionary
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.databinding.ItemBaseBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.BaseItemDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.base.bindBase
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentTypeItem

/**
 * The listener goes straight to BaseItemDelegateAdapter, and bindingInflater defaults to the
 * generated view-binding inflate(inflater, parent, attachToParent) function.
 */
class RequisiteConfidentTypeDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding =
        ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteConfidentTypeItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean = item is RequisiteConfidentTypeItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteConfidentTypeItem,
        binding: ItemBaseBinding
    ) {
        binding.bindBase(item)
        // This runs after bindBase, so it is the last write to the value view here; an empty value
        // skips the dictionary lookup and leaves the view as bindBase set it.
        if (item.value.isNotEmpty()) binding.itemValueTextView.text =
            ConfidentTypeDictionary.intValueToString(item.value)
    }

    override fun onRootClickListener(item: RequisiteConfidentTypeItem) {
        onClick(AdapterType.RequisiteConfidentType(item))
    }
}
