/*
 * Lists a due-date requisite as a row built on the shared base layout and passes taps on it
 * upward. The type check admits due-date items and bindBase draws them. The click override turns
 * the item into AdapterType.RequisiteDueDate before calling the inherited onClick tied to the
 * listener.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDueDateItem

/**
 * The inflater parameter has a default, so callers pass only the listener unless they supply
 * another ItemBaseBinding factory.
 */
internal class RequisiteDueDateDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteDueDateItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean = item is RequisiteDueDateItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(item: RequisiteDueDateItem, binding: ItemBaseBinding) {
        binding.bindBase(item)
    }

    override fun onRootClickListener(item: RequisiteDueDateItem) = onClick(
        AdapterType.RequisiteDueDate(
            item = item
        )
    )

}
