/*
 * Renders a RequisitePurposePaymentItem row on the shared ItemBaseBinding layout and reports taps
 * as AdapterType.RequisitePurposePayment. Unlike the plain requisite delegates, onBind runs
 * bindBase first and then overrides the value text, hint and colours. It shows the first non-empty
 * of purposePrompt, purpose and value, and falls back to the title as a greyed placeholder. Rows
 * that are not editable or not enabled have both texts greyed.
 */
package ru.cyritec.payment_forms.presentation.adapter.requisites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.databinding.ItemBaseBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.BaseItemDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.base.bindBase
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_forms.presentation.view.setTextColorFromRes
import ru.cyritec.payment_models.presentation.model.requisites.RequisitePurposePaymentItem

internal class RequisitePurposePaymentDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisitePurposePaymentItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean = item is RequisitePurposePaymentItem

    override fun onRootClickListener(item: RequisitePurposePaymentItem) {
        onClick(AdapterType.RequisitePurposePayment(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisitePurposePaymentItem,
        binding: ItemBaseBinding
    ) {
        // Runs before the lines below, so their settings take precedence over anything bindBase
        // applies to the same views.
        binding.bindBase(item)

        // First non-empty wins: if purposePrompt is "", purpose is "Rent" and value is "100", the
        // row shows "Rent".
        binding.itemValueTextView.text = item.purposePrompt.ifEmpty { item.purpose.ifEmpty { item.value } }
        binding.itemHintTextView.text = item.title
        binding.itemSecondHintTextView.visibility = View.GONE

        // This branch returns early, so a placeholder row never gets the dark30 colouring applied
        // below.
        if (item.purposePrompt.isEmpty() && item.purpose.isEmpty() && item.value.isEmpty()) {
            // Nothing to show: the title acts as a placeholder in the value field
            binding.itemHintTextView.visibility = View.INVISIBLE
            binding.itemValueTextView.text = item.title
            binding.itemValueTextView.setTextColorFromRes(R.color.dark50)
            return
        } else if (binding.itemValueTextView.text?.isEmpty() == true) {
            binding.itemHintTextView.visibility = View.INVISIBLE
            binding.itemValueTextView.setTextColorFromRes(R.color.dark50)
        } else {
            // Visibility and colour are set in every branch because view holders are reused and
            // would otherwise keep a previous row's state.
            binding.itemHintTextView.visibility = View.VISIBLE
            binding.itemValueTextView.setTextColorFromRes(R.color.dark80)
        }

        // Runs after the colour choice above, so dark30 replaces it on both texts.
        if (!item.editable || !item.isEnabled) {
            binding.itemHintTextView.setTextColorFromRes(R.color.dark30)
            binding.itemValueTextView.setTextColorFromRes(R.color.dark30)
        }
    }
}
