/*
 * Binds a RecipientAccountItem into the shared ItemBaseBinding row and sends a tap as
 * AdapterType.RecipientAccount through the inherited onClick. After bindBase fills the row, a
 * non-empty value is redrawn through toMaskedAccount.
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
import ru.cyritec.payment_models.presentation.model.recipient.RecipientAccountItem

class RecipientAccountDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RecipientAccountItem, ItemBaseBinding>(listener) {

    /**
     * Matches RecipientAccountItem instances only and returns false for any other type.
     */
    override fun isForViewType(item: Any): Boolean = item is RecipientAccountItem

    override fun onRootClickListener(item: RecipientAccountItem) {
        onClick(AdapterType.RecipientAccount(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RecipientAccountItem,
        binding: ItemBaseBinding
    ) {
        binding.bindBase(item)
        // This runs after bindBase, so the masked text replaces what bindBase wrote. An empty
        // value skips toMaskedAccount entirely and leaves itemValueTextView exactly as bindBase
        // set it.
        if (item.value.isNotEmpty()) {
            binding.itemValueTextView.text = item.value.toMaskedAccount()
        }
    }
}
