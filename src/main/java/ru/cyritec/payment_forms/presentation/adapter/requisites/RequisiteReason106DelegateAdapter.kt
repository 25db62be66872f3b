/*
 * Binds a RequisiteReason106Item row to the shared ItemBaseBinding layout and reports taps on it.
 * isForViewType picks the row, onBind leaves all filling to bindBase, and a root tap calls onClick
 * from BaseItemDelegateAdapter with the item wrapped in AdapterType.RequisiteReason106.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteReason106Item

internal class RequisiteReason106DelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteReason106Item, ItemBaseBinding>(listener) {

    /**
     * Returns true just for RequisiteReason106Item instances, so this delegate binds only those
     * rows.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisiteReason106Item

    override fun onRootClickListener(item: RequisiteReason106Item) {
        // The item reaches onClick inside the RequisiteReason106 case, not on its own.
        onClick(AdapterType.RequisiteReason106(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteReason106Item,
        binding: ItemBaseBinding
    ) {
        binding.bindBase(item)
    }
}
