/*
 * Binds a RecipientBankItem into the shared ItemBaseBinding row and sends a tap as
 * AdapterType.RecipientBank through the inherited onClick. On top of bindBase, it fills the second
 * sub-value line with a prefix and a masked value.
 */
package ru.cyritec.payment_forms.presentation.adapter.recipient

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.databinding.ItemBaseBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.BaseItemDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.base.bindBase
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.recipient.RecipientBankItem

class RecipientBankDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RecipientBankItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean = item is RecipientBankItem

    override fun onRootClickListener(item: RecipientBankItem) {
        onClick(AdapterType.RecipientBank(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RecipientBankItem,
        binding: ItemBaseBinding
    ) {
        binding.bindBase(item)
        // This is assigned on every bind, even when subValue2 is empty, so a recycled row never
        // keeps the previous item's text. The plain subValuePrefix2 goes in front of the
        // toMaskedAccount result, and only that result is masked.
        binding.itemSubValue2TextView.text = item.subValuePrefix2 + item.subValue2.toMaskedAccount()
    }
}
