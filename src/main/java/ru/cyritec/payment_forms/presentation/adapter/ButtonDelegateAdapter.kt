/*
 * Binds the add-button row of the payment form. nextFiles decides whether the row closes its block
 * or continues into the attachment rows that follow. A click is forwarded through onClick only for
 * editable items.
 */
package ru.cyritec.payment_forms.presentation.adapter

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.databinding.ItemButtonBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.PaymentFormDelegateAdapter
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.ButtonItem

class ButtonDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemButtonBinding = ItemButtonBinding::inflate
) : PaymentFormDelegateAdapter<ButtonItem, ItemButtonBinding>(listener) {

    override val layoutId: Int
        get() = R.layout.item_button

    override fun isForViewType(item: Any): Boolean {
        return item is ButtonItem
    }

    override fun KDelegateAdapter.KViewHolder<ItemButtonBinding>.onBind(
        item: ButtonItem,
        binding: ItemButtonBinding
    ) {
        binding.itemErrorTextView.text = item.error
        binding.itemErrorTextView.visibility = if (item.error.isNotEmpty()) VISIBLE else GONE
        // When nextFiles is true, the hint is hidden, the bottom view is shown and the top
        // background is used; otherwise it is the reverse, with the full background.
        binding.tvHint.visibility = if (item.nextFiles) GONE else VISIBLE
        binding.vBottom.visibility = if (item.nextFiles) VISIBLE else GONE
        binding.clAddRoot.setBackgroundResource(
            if (item.nextFiles) R.drawable.bg_attacment_body_top
            else R.drawable.bg_attacment_body_full
        )
        binding.llAdd.setOnClickListener {
            // Checked at click time as well as through isEnabled below, so a non-editable item
            // never reports a click.
            if (item.editable) onClick(AdapterType.Button(item))
        }
        binding.txtAddTitle.setText(item.text)
        binding.txtAddTitle.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
        // Both flags must hold. For example, editable=true with isEnabled=false gives alpha 0.3
        // and a disabled llAdd.
        binding.clAddRoot.alpha = if (item.editable && item.isEnabled) 1f else 0.3f
        binding.llAdd.isEnabled = item.editable && item.isEnabled
    }

}
