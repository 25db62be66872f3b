/*
 * Renders a document-number requisite as a base list row and sends its clicks on as a typed
 * adapter event. Matching, binding and click handling form one chain. Only document-number items
 * pass the type check, bindBase fills the shared layout, and the root click packs the item into
 * AdapterType.RequisiteDocumentNumber for onClick.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDocumentNumberItem

internal class RequisiteDocumentNumberDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteDocumentNumberItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean = item is RequisiteDocumentNumberItem

    /**
     * Nothing beyond bindBase is set here, so this row shows only what the shared helper draws
     * from the item.
     */
    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(item: RequisiteDocumentNumberItem, binding: ItemBaseBinding) {
        binding.bindBase(item)
    }

    override fun onRootClickListener(item: RequisiteDocumentNumberItem) = onClick(
        AdapterType.RequisiteDocumentNumber(
            item = item
        )
    )

}
