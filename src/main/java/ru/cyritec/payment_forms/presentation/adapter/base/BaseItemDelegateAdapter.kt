/*
 * Base delegate for form rows: its final bind wires a debounced root click when the binding is
 * ItemBaseBinding, then calls the subclass's onBind. Subclasses override onRootClickListener to
 * report taps.
 */
package ru.cyritec.payment_forms.presentation.adapter.base

import androidx.viewbinding.ViewBinding
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.databinding.ItemBaseBinding
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.BaseItem

abstract class BaseItemDelegateAdapter<T : BaseItem, VB : ViewBinding>(
    listener: PaymentFormClickListener
) : PaymentFormDelegateAdapter<T, VB>(listener) {

    override val layoutId: Int = R.layout.item_base

    final override fun onBindViewHolder(
        binding: VB, item: T, viewHolder: KDelegateAdapter.KViewHolder<VB>
    ) {
        with(binding) {
            // Other binding types get no root click listener, but onBind below still binds them.
            when (this) {
                is ItemBaseBinding -> {
                    itemRootView.setDebouncedClickListener({ onRootClickListener(item) }, 1200L)
                }
            }
        }
        viewHolder.onBind(item, binding)
    }

    open fun onRootClickListener(item: T) {}

}
