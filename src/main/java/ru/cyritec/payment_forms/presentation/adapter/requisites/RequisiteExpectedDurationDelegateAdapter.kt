/*
 * Shows an expected-duration requisite as a base row in a delegate list and reports clicks on it.
 * An is-check matches the item type, and the common bindBase extension alone fills the row. A root
 * click is wrapped as AdapterType.RequisiteExpectedDuration and handed to onClick, inherited from
 * the base adapter that holds the listener.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteExpectedDurationItem

internal class RequisiteExpectedDurationDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteExpectedDurationItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean = item is RequisiteExpectedDurationItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(item: RequisiteExpectedDurationItem, binding: ItemBaseBinding) {
        binding.bindBase(item)
    }

    /**
     * A separate AdapterType case for each requisite keeps these clicks apart from those of the
     * sibling requisite rows.
     */
    override fun onRootClickListener(item: RequisiteExpectedDurationItem) = onClick(
        AdapterType.RequisiteExpectedDuration(
            item = item
        )
    )

}
