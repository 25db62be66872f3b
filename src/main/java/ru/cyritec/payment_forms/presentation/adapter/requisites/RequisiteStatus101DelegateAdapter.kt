/*
 * Displays a RequisiteStatus101Item row with the common ItemBaseBinding layout and forwards taps.
 * The type check selects the row, onBind relies entirely on bindBase to fill it, and a root tap
 * wraps the item in AdapterType.RequisiteStatus101 before calling onClick from
 * BaseItemDelegateAdapter.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteStatus101Item

internal class RequisiteStatus101DelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteStatus101Item, ItemBaseBinding>(listener) {

    /**
     * Only RequisiteStatus101Item instances pass this check; any other item type is left to other
     * delegates.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisiteStatus101Item

    override fun onRootClickListener(item: RequisiteStatus101Item) {
        // The tapped item is passed to onClick wrapped in the RequisiteStatus101 case of
        // AdapterType.
        onClick(AdapterType.RequisiteStatus101(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteStatus101Item,
        binding: ItemBaseBinding
    ) {
        binding.bindBase(item)
    }
}
