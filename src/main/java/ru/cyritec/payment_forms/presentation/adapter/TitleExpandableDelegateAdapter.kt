/*
 * Binds a TitleExpandableItem to a clickable header with a safety status icon, a title, an
 * open/close arrow and, while collapsed, a summary value and subvalue. A tap on the header only
 * reports AdapterType.TitleExpandable with the bound item to the shared listener. The expanded
 * flag is read from the item, so the header's look changes only when the row is bound again.
 */
package ru.cyritec.payment_forms.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.databinding.ItemTitleExpandableBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.PaymentFormDelegateAdapter
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.TitleExpandableItem

class TitleExpandableDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemTitleExpandableBinding =
        ItemTitleExpandableBinding::inflate
) : PaymentFormDelegateAdapter<TitleExpandableItem, ItemTitleExpandableBinding>(
    listener
) {

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.item_title_expandable

    override fun isForViewType(item: Any): Boolean = item is TitleExpandableItem

    override fun KDelegateAdapter.KViewHolder<ItemTitleExpandableBinding>.onBind(
        item: TitleExpandableItem,
        binding: ItemTitleExpandableBinding
    ) {
        binding.apply {
            // The icon is hidden only for "none" and "disable"; any other value stays visible, and
            // strings not listed below fall back to ic_inn_none.
            imgStatus.isGone = listOf("none", "disable").contains(item.safety)
            imgStatus.setImageResource(
                when (item.safety) {
                    "ok" -> R.drawable.ic_inn_ok
                    "bad" -> R.drawable.ic_inn_bad
                    "not_found" -> R.drawable.ic_inn_not_found
                    "middle" -> R.drawable.ic_inn_middle
                    "disable" -> R.drawable.bg_cursor_trans
                    else -> R.drawable.ic_inn_none
                }
            )

            itemTitleContainerView.setOnClickListener {
                onClick(AdapterType.TitleExpandable(item))
            }
            itemTitleTextView.text = item.title
            itemExpandImageView.setImageResource(
                if (item.expand) {
                    R.drawable.ic_arrow_close
                } else {
                    R.drawable.ic_arrow_open
                }
            )

            // Expanded rows remove both summary texts but keep the divider's space with INVISIBLE,
            // whereas the collapsed branch removes it with GONE when both texts are empty.
            if (item.expand) {
                itemClosedStateValueTextView.isVisible = false
                itemClosedStateSubvalueTextView.isVisible = false
                closedStateDivider.isInvisible = true
            } else {
                itemClosedStateValueTextView.isVisible = item.closedStateValue.isNotEmpty()
                itemClosedStateValueTextView.text = item.closedStateValue

                itemClosedStateSubvalueTextView.isVisible = item.closedStateSubvalue.isNotEmpty()
                itemClosedStateSubvalueTextView.text = item.closedStateSubvalue

                // Example: closedStateValue "x" with closedStateSubvalue "" shows the value,
                // removes the subvalue and shows the divider; two empty strings remove all three.
                closedStateDivider.isVisible =
                    item.closedStateValue.isNotEmpty() || item.closedStateSubvalue.isNotEmpty()
            }
        }
    }
}
