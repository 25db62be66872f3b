/*
 * Binds a payer country row whose value holds a country code: bindBase fills the layout, then the
 * shown text is swapped for the name CountryDictionary returns for that code. A tap reports
 * AdapterType.PayerCountry with the item.
 */
package ru.cyritec.payment_forms.presentation.adapter.payer

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.cyritec.base.data.dictionary.CountryDictionary
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.databinding.ItemBaseBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.BaseItemDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.base.bindBase
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.payer.PayerCountryItem

class PayerCountryDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<PayerCountryItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any) = item is PayerCountryItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: PayerCountryItem,
        binding: ItemBaseBinding
    ) = with(binding) {
        bindBase(item)
        // Only a non-empty code is looked up; an empty one leaves the title placeholder, and
        // bindBase's colours stay.
        if (item.value.isNotEmpty()) {
            itemValueTextView.text = CountryDictionary.getNameByCode(item.value)
        }
    }

    /**
     * Invoked by the base class's debounced root click.
     */
    override fun onRootClickListener(item: PayerCountryItem) = onClick(AdapterType.PayerCountry(item))

}
