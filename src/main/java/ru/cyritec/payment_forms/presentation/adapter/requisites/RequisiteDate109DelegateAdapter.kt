/*
 * Shows a RequisiteDate109Item row using the shared ItemBaseBinding layout. isForViewType selects
 * it by type, and onBind leaves all view filling to bindBase with no extra formatting. A tap on
 * the root wraps the item as AdapterType.RequisiteDate109 and sends it through the inherited
 * onClick to the listener passed to BaseItemDelegateAdapter.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteDate109Item

class RequisiteDate109DelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding =
        ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteDate109Item, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean = item is RequisiteDate109Item

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteDate109Item,
        binding: ItemBaseBinding
    ) {
        binding.bindBase(item)
    }

    /**
     * The item is passed on as it is, wrapped only to mark which requisite kind was tapped.
     */
    override fun onRootClickListener(item: RequisiteDate109Item) {
        onClick(AdapterType.RequisiteDate109(item))
    }
}
