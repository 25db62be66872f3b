/*
 * Displays a declarant requisite as one row of a delegate-driven list and turns taps on it into
 * typed events. The type check claims items of the model type, and the shared base row layout
 * draws them. A root click wraps the item in the matching AdapterType case for the inherited
 * onClick, which works with the listener passed to the base class.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDeclarantItem

internal class RequisiteDeclarantDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteDeclarantItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean = item is RequisiteDeclarantItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(item: RequisiteDeclarantItem, binding: ItemBaseBinding) {
        binding.bindBase(item)
    }

    /**
     * The wrapper, not the item, marks which kind of row was clicked for whoever handles the
     * event.
     */
    override fun onRootClickListener(item: RequisiteDeclarantItem) = onClick(
        AdapterType.RequisiteDeclarant(
            item = item
        )
    )

}
