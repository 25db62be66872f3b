/*
 * Renders the recipient INN check row. onBind maps the item's value code to a status message and a
 * matching icon. It then greys the text and hides the icon when the item is not editable or not
 * enabled. The inflated text colors are kept in an adapter-level field so that rows can get them
 * back after being greyed.
 */
package ru.cyritec.payment_forms.presentation.adapter.recipient

import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.databinding.ItemInnCheckBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.BaseItemDelegateAdapter
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_forms.presentation.view.setTextColorFromRes
import ru.cyritec.payment_models.presentation.model.recipient.RecipientINNCheckItem

class RecipientINNCheckDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemInnCheckBinding = ItemInnCheckBinding::inflate
) : BaseItemDelegateAdapter<RecipientINNCheckItem, ItemInnCheckBinding>(listener) {

    /**
     * Claims only RecipientINNCheckItem instances; other item types are left to other delegates.
     */
    override fun isForViewType(item: Any): Boolean = item is RecipientINNCheckItem


    override val layoutId: Int = R.layout.item_inn_check

    // Status text colors as inflated from the layout, taken on the first bind
    private var defaultStatusColors: ColorStateList? = null

    override fun KDelegateAdapter.KViewHolder<ItemInnCheckBinding>.onBind(
        item: RecipientINNCheckItem,
        binding: ItemInnCheckBinding
    ) {
        // res is either a SpannableString for "not_found" or a string resource id; any value
        // outside the four known codes falls to the "none" text.
        val res = when (item.value) {
            "not_found" -> {
                val str = binding.tvStatus.context.getString(R.string.item_inn_check_note_found)
                val spannable = SpannableString(str)
                val spanColor = ForegroundColorSpan(
                    ContextCompat.getColor(binding.tvStatus.context, R.color.red_operation)
                )

                // Colors the last COLOR_SPAN characters; for a 30-character message the span
                // covers indices 21 to 30. A message shorter than COLOR_SPAN gives a negative
                // start and setSpan throws.
                spannable.setSpan(
                    spanColor,
                    spannable.length - COLOR_SPAN,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable
            }
            "ok" -> R.string.item_inn_check_ok
            "middle" -> R.string.item_inn_check_middle
            "bad" -> R.string.item_inn_check_bad
            else -> R.string.item_inn_check_none
        }
        binding.tvStatus?.run {
            // An Int goes through setText(resId); the spanned message is assigned directly so its
            // color span is kept.
            when (res) {
                is Int -> setText(res)
                is SpannableString -> text = res
                else -> text = res as String
            }
        }
        binding.imgStatus?.run {
            // Uses the same codes as the text above, so a new status value needs a case in both
            // when blocks.
            val drawable = when (item.value) {
                "not_found" -> R.drawable.ic_inn_not_found
                "ok" -> R.drawable.ic_inn_ok
                "middle" -> R.drawable.ic_inn_middle
                "bad" -> R.drawable.ic_inn_bad
                else -> R.drawable.ic_inn_none
            }
            setImageResource(drawable)
        }

        // Cached before dark30 is applied below, so it holds the layout's own colors even if the
        // first bound item is disabled; recycled views greyed earlier are restored from it.
        val defaultColors = defaultStatusColors ?: binding.tvStatus.textColors.also { defaultStatusColors = it }
        if (!item.editable || !item.isEnabled) {
            binding.tvStatus.setTextColorFromRes(R.color.dark30)
            binding.imgStatus.visibility = View.GONE
        } else {
            binding.tvStatus.setTextColor(defaultColors)
            binding.imgStatus.visibility = View.VISIBLE
        }
    }

    /**
     * A row tap is wrapped in its AdapterType case and handed to the base class's onClick.
     */
    override fun onRootClickListener(item: RecipientINNCheckItem) {
        onClick(AdapterType.RecipientINNCheck(item))
    }

    companion object {
        // Number of trailing characters of the "not found" message shown in the highlight color
        private const val COLOR_SPAN = 9
    }
}
