/*
 * Shows RequisiteConfidentINNItem rows in a delegate-based list: isForViewType claims the item,
 * onBind fills the shared ItemBaseBinding row through bindBase, and a root tap wraps the item as
 * AdapterType.RequisiteConfidentINN for the inherited onClick.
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
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteConfidentINNItem

class RequisiteConfidentINNDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate,
) : BaseItemDelegateAdapter<RequisiteConfidentINNItem, ItemBaseBinding>(listener) {

    /**
     * Matching is by runtime type alone, so subclasses of RequisiteConfidentINNItem also match and
     * every other item gets false.
     */
    override fun isForViewType(item: Any): Boolean {
        return item is RequisiteConfidentINNItem
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteConfidentINNItem,
        binding: ItemBaseBinding,
    ) = binding.bindBase(item)

    /**
     * The item goes into the AdapterType case unchanged; only the wrapper type marks the tap as an
     * INN requisite.
     */
    override fun onRootClickListener(item: RequisiteConfidentINNItem) = onClick(AdapterType.RequisiteConfidentINN(item))

}
