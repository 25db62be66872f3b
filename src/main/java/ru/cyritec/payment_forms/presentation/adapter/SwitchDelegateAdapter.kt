/*
 * Binds a SwitchItem to a toggle row with a title, an optional comment and an error line, and
 * reports each user toggle to the shared click listener as AdapterType.Switch. onBind resets the
 * listener, texts, visibility and colors on every call, because recycled holders keep whatever the
 * previous item set. The two color fields belong to the adapter, so disabled rows can be grayed
 * and later rows restored.
 */
package ru.cyritec.payment_forms.presentation.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.databinding.ItemSwitchBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.PaymentFormDelegateAdapter
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_forms.presentation.view.setTextColorFromRes
import ru.cyritec.payment_models.presentation.model.SwitchItem

class SwitchDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemSwitchBinding =
        ItemSwitchBinding::inflate
) : PaymentFormDelegateAdapter<SwitchItem, ItemSwitchBinding>(
    listener
) {

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.item_switch

    override fun isForViewType(item: Any): Boolean = item is SwitchItem

    /**
     * Shared by every holder of this adapter and filled once, on the first bind, before any gray
     * color is applied, so they keep the layout's own colors.
     */
    private var defaultSwitchTextColors: ColorStateList? = null
    private var defaultCommentTextColors: ColorStateList? = null

    override fun KDelegateAdapter.KViewHolder<ItemSwitchBinding>.onBind(item: SwitchItem, binding: ItemSwitchBinding) {
        binding.apply {
            if (defaultSwitchTextColors == null) {
                defaultSwitchTextColors = itemSwitch.textColors
                defaultCommentTextColors = itemSwitchTextView.textColors
            }
            itemErrorTextView.text = item.error
            itemErrorTextView.isVisible = item.error.isNotEmpty()
            // Detached first so that setting isChecked for the new item does not fire the previous
            // item's listener and report a toggle the user never made.
            itemSwitch.setOnCheckedChangeListener(null)
            itemSwitch.isChecked = item.select
            itemSwitch.text = item.title
            itemSwitchTextView.text = item.comment
            itemSwitchTextView.isVisible =
                (item.select || item.showCommentAlways) && item.comment.isNotEmpty()

            itemSwitch.setOnCheckedChangeListener { _, isChecked ->
                itemSwitchTextView.isVisible = isChecked || item.showCommentAlways
                onClick(AdapterType.Switch(isChecked, item))
            }

            // The row fades only when both flags are false; e.g. editable=false with
            // isEnabled=true keeps alpha 1.0 and the switch usable, yet the branch below still
            // grays its text.
            val editable = item.editable || item.isEnabled
            itemSwitch.isEnabled = item.isEnabled
            itemSwitch.isClickable = item.isEnabled
            itemSwitch.isFocusable = item.isEnabled
            if (!item.editable || !item.isEnabled) {
                itemSwitch.setTextColorFromRes(R.color.dark30)
                itemSwitchTextView.setTextColorFromRes(R.color.dark30)
            } else {
                defaultSwitchTextColors?.let { itemSwitch.setTextColor(it) }
                defaultCommentTextColors?.let { itemSwitchTextView.setTextColor(it) }
            }
            clSwitchItem.alpha = if (editable) 1.0f else 0.3f
        }
    }
}
