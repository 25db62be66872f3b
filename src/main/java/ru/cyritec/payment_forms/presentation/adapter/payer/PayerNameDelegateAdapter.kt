/*
 * Binds a PayerNameItem into the shared ItemBaseBinding row and reports a tap as
 * AdapterType.PayerName through the inherited onClick. The common fields come from bindBase. This
 * adapter adds only one visibility rule for the secondary value line.
 */
package ru.cyritec.payment_forms.presentation.adapter.payer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.databinding.ItemBaseBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.BaseItemDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.base.bindBase
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.payer.PayerNameItem

class PayerNameDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<PayerNameItem, ItemBaseBinding>(listener) {

    /**
     * True only for PayerNameItem instances, so this delegate handles just those list entries.
     */
    override fun isForViewType(item: Any): Boolean = item is PayerNameItem

    override fun onRootClickListener(item: PayerNameItem) {
        onClick(AdapterType.PayerName(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: PayerNameItem,
        binding: ItemBaseBinding
    ) {
        binding.bindBase(item)
        // This runs after bindBase, so its visibility is the final one. The line shows only when
        // editInnMode is false, CompanyStorage.isMulti() is false and isResident() is true. For
        // example, editInnMode true hides it whatever the storage says. Storage is read at bind
        // time, so a change appears only after a rebind.
        binding.itemSubValueTextView.isVisible = !item.editInnMode && !CompanyStorage.isMulti() && CompanyStorage.isResident()
    }
}
