/*
 * Fills the shared form row from a BaseItem: the error state, the title or value text, two
 * sub-values, an optional image, a second hint, and a grey look for locked rows. The visibility of
 * each optional view is set on every call, so a reused row does not keep the previous item's
 * layout.
 */
@file:JvmName("BaseItemDelegateAdapterKt")

package ru.cyritec.payment_forms.presentation.adapter.base

import android.content.res.ColorStateList
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.databinding.ItemBaseBinding
import ru.cyritec.payment_forms.presentation.view.setTextColorFromRes
import ru.cyritec.payment_models.presentation.model.BaseItem

fun ItemBaseBinding.bindBase(item: BaseItem) {
    itemErrorTextView.text = item.error
    // A non-empty error turns the divider orange, shows the error text and hides both sub-values
    // below.
    val isError = item.error.isNotEmpty()
    itemDividerView.setBackgroundResource(
        if (isError) R.color.errorOrange else R.color.dark20
    )
    itemErrorTextView.isVisible = isError

    // With no value the title serves as a placeholder, e.g. value "" and title "Account" shows
    // "Account" in dark50, while the hint stays invisible but keeps its space.
    if (item.value.isEmpty()) {
        itemHintTextView.isInvisible = true
        itemValueTextView.text = item.title
        itemValueTextView.setTextColorFromRes(R.color.dark50)
    } else {
        itemHintTextView.isVisible = true
        itemHintTextView.text = item.title
        itemValueTextView.text = item.value
        itemValueTextView.setTextColorFromRes(R.color.dark80)
    }

    itemSubValueTextView.text = item.getFullSubValue()
    itemSubValueTextView.isVisible = item.subValue.isNotEmpty() && !isError

    itemSubValue2TextView.text = item.getFullSubValue2()
    itemSubValue2TextView.isVisible = item.subValue2.isNotEmpty() && !isError

    itemValueImageView.isVisible = item.image != null
    item.image?.let {
        itemValueImageView.setImageResource(it)
    }

    itemSecondHintTextView.isVisible = item.secondHint.isNotEmpty()
    if (item.secondHint.isNotEmpty()) itemSecondHintTextView.text = item.secondHint

    // Must stay last so the greyed colours override the colours set above. The hint's inflated
    // colours are kept on the view, so a recycled row gets them back when it is enabled again.
    if (itemHintTextView.getTag(R.id.itemHintTextView) == null) {
        itemHintTextView.setTag(R.id.itemHintTextView, itemHintTextView.textColors)
    }
    // Either flag off greys both the hint and the value; otherwise only the hint is restored, and
    // the value keeps its colour from above.
    if (!item.editable || !item.isEnabled) {
        itemHintTextView.setTextColorFromRes(R.color.dark30)
        itemValueTextView.setTextColorFromRes(R.color.dark30)
    } else {
        itemHintTextView.setTextColor(itemHintTextView.getTag(R.id.itemHintTextView) as ColorStateList)
    }
}
