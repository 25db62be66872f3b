/*
 * Draws the NDS requisite row as a title plus a rate derived from the item's percent, with an
 * optional prefixed amount line below it. onBind first applies bindBase, then sets the hint, value
 * and sub-value views from NdsUIUtil's answers, and last switches colours to dark30 when the item
 * is read-only or disabled. The one shared state is the sub-value's original colours, saved once
 * per adapter and reused for every holder.
 */
package ru.cyritec.payment_forms.presentation.adapter.requisites

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.cyritec.base.ui.payment.NdsUIUtil
import ru.cyritec.base.util.toFormatAmount
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.databinding.ItemBaseBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.BaseItemDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.base.bindBase
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_forms.presentation.view.setTextColorFromRes
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteNDSItem

class RequisiteNDSDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteNDSItem, ItemBaseBinding>(listener) {

    override fun isForViewType(item: Any): Boolean {
        return item is RequisiteNDSItem
    }

    // Sub-line colours as inflated from the layout, taken on the first bind
    private var defaultSubValueColors: ColorStateList? = null

    override fun onRootClickListener(item: RequisiteNDSItem) {
        onClick(AdapterType.RequisiteNDS(item))
    }

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(item: RequisiteNDSItem, binding: ItemBaseBinding) {
        binding.bindBase(item)
        val ndsValue = NdsUIUtil.convertToPaymentUINDSRateValue(item.percent)
        // An empty rate string means there is no rate to show. The title then moves into the value
        // line in dark50, and the hint is made INVISIBLE, not GONE, so it keeps its space in the
        // layout.
        if (ndsValue.isEmpty()) {
            binding.itemHintTextView.visibility = View.INVISIBLE
            binding.itemValueTextView.text = item.title
            binding.itemValueTextView.setTextColorFromRes(R.color.dark50)
        } else {
            binding.itemHintTextView.visibility = View.VISIBLE
            binding.itemHintTextView.text = item.title
            binding.itemValueTextView.text = ndsValue
            binding.itemValueTextView.setTextColorFromRes(R.color.dark80)
        }
        // Each branch sets visibility explicitly, because a recycled holder would otherwise keep
        // the previous item's sub-line.
        if (NdsUIUtil.isShowPaymentAmount(item.percent)) {
            binding.itemSubValueTextView.text = "${item.subValuePrefix}${item.amountHint.toFormatAmount()}"
            binding.itemSubValueTextView.visibility = View.VISIBLE
        } else {
            binding.itemSubValueTextView.visibility = View.GONE
        }
        // The colours are read before this method changes the sub-value colour. Later binds reuse
        // them to undo dark30 on a recycled holder.
        val subValueColors = defaultSubValueColors
            ?: binding.itemSubValueTextView.textColors.also { defaultSubValueColors = it }
        // This runs after the value colour is set above. As a result, a read-only or disabled item
        // ends with both lines in dark30, whichever rate branch ran.
        if (!item.editable || !item.isEnabled) {
            binding.itemSubValueTextView.setTextColorFromRes(R.color.dark30)
            binding.itemValueTextView.setTextColorFromRes(R.color.dark30)
        } else {
            binding.itemSubValueTextView.setTextColor(subValueColors)
        }
    }
}
