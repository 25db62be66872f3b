/*
 * Shows a RequisitePeriod107Item row with the common ItemBaseBinding layout and forwards taps. The
 * type check in isForViewType selects the row, onBind delegates all filling to bindBase, and
 * onRootClickListener wraps the tapped item in AdapterType.RequisitePeriod107 before calling
 * onClick from BaseItemDelegateAdapter.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisitePeriod107Item

internal class RequisitePeriod107DelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisitePeriod107Item, ItemBaseBinding>(listener) {

    /**
     * Matches RequisitePeriod107Item instances only; any other item type is left to other
     * delegates.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisitePeriod107Item

    override fun onRootClickListener(item: RequisitePeriod107Item) {
        // The tapped item is sent wrapped in the RequisitePeriod107 case of AdapterType.
        onClick(AdapterType.RequisitePeriod107(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisitePeriod107Item,
        binding: ItemBaseBinding
    ) {
        binding.bindBase(item)
    }
}
