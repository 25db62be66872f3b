/*
 * Puts a document-date requisite into a delegate-based list as a plain base row and forwards taps
 * on that row. The type check picks out the date items, and binding reuses the common bindBase
 * helper without extra fields. Clicks reach the inherited onClick wrapped in
 * AdapterType.RequisiteDocumentDate.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDocumentDateItem

internal class RequisiteDocumentDateDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteDocumentDateItem, ItemBaseBinding>(listener) {

    /**
     * An is-check also accepts subclasses of the item type, while every other item returns false
     * so another delegate can take it.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisiteDocumentDateItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(item: RequisiteDocumentDateItem, binding: ItemBaseBinding) {
        binding.bindBase(item)
    }

    override fun onRootClickListener(item: RequisiteDocumentDateItem) = onClick(
        AdapterType.RequisiteDocumentDate(
            item = item
        )
    )

}
