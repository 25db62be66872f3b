/*
 * Binds a payer account row: bindBase fills the shared layout, then a non-empty account number is
 * shown masked, and a tap reports AdapterType.PayerAccount with the item.
 */
package ru.cyritec.payment_forms.presentation.adapter.payer

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.databinding.ItemBaseBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.BaseItemDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.base.bindBase
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.payer.PayerAccountItem

class PayerAccountDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<PayerAccountItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any) = item is PayerAccountItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: PayerAccountItem,
        binding: ItemBaseBinding
    ) = with(binding) {
        bindBase(item)
        // Runs after bindBase so the masked text replaces the raw value; an empty value keeps the
        // title placeholder, and the colour bindBase chose is kept.
        if (item.value.isNotEmpty()) {
            itemValueTextView.text = item.value.toMaskedAccount()
        }
    }

    /**
     * Called from the debounced root click in BaseItemDelegateAdapter.
     */
    override fun onRootClickListener(item: PayerAccountItem) = onClick(AdapterType.PayerAccount(item))

}
