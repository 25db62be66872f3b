/*
 * Binds a two-option SelectItem as a radio group with positive and negative buttons, an optional
 * comment and an error line. When the user changes the choice, it is reported through onClick as
 * AdapterType.Select, carrying whether the positive button is now checked.
 */
package ru.cyritec.payment_forms.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.databinding.ItemSelectBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.PaymentFormDelegateAdapter
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.SelectItem

/**
 * Адаптер для формы платежного поручения.
 */
class SelectDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemSelectBinding = ItemSelectBinding::inflate
) :
    PaymentFormDelegateAdapter<SelectItem, ItemSelectBinding>(listener) {
    override val layoutId: Int
        get() = R.layout.item_select

    override fun isForViewType(item: Any): Boolean {
        return item is SelectItem
    }

    override fun KDelegateAdapter.KViewHolder<ItemSelectBinding>.onBind(
        item: SelectItem,
        binding: ItemSelectBinding
    ) {
        binding.itemErrorTextView.text = item.error
        // The divider turns errorOrange whenever an error string is present and stays dark20
        // otherwise.
        binding.itemSelectDividerView.setBackgroundResource(if (item.error.isNotEmpty()) R.color.errorOrange else R.color.dark20)
        binding.itemErrorTextView?.setVisibility(if (item.error.isNotEmpty()) View.VISIBLE else View.GONE)
        // The old listener is removed before the checked states are set below, because setting
        // isChecked on buttons in a RadioGroup fires its checked-change listener. Without this,
        // binding a recycled view would report a select for the item it showed before.
        binding.itemSelectRadioGroup.setOnCheckedChangeListener(null)
        binding.itemSelectTextView.text = item.comment
        binding.itemSelectTextView?.setVisibility(if (item.comment.isNotEmpty()) View.VISIBLE else View.GONE)
        binding.itemSelectPositiveRadioButton.text = item.positiveText
        binding.itemSelectNegativeRadioButton.text = item.negativeText
        // Exactly one button ends up checked: positiveSelect=true checks the positive one, and
        // false checks the negative one.
        binding.itemSelectPositiveRadioButton.isChecked = item.positiveSelect
        binding.itemSelectNegativeRadioButton.isChecked = !item.positiveSelect
        binding.itemSelectRadioGroup.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            onClick(
                AdapterType.Select(
                    checkedId == R.id.itemSelectPositiveRadioButton, item
                )
            )
        }
    }
}
