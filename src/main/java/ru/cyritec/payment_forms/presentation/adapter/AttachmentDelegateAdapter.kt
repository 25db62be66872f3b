/*
 * Binds one AttachmentItem row of the payment form list: the error text, file name and icon, and a
 * close button that reports the item through onClick. The row's background is chosen from the
 * item's neighbour flags, so adjacent attachment rows join into one block.
 */
package ru.cyritec.payment_forms.presentation.adapter

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.databinding.ItemAttachmentBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.PaymentFormDelegateAdapter
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.AttachmentItem

/**
 * Единичная часть аттачмента для формы платежного поручения.
 */
class AttachmentDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) ->
    ItemAttachmentBinding = ItemAttachmentBinding::inflate
) :
    PaymentFormDelegateAdapter<AttachmentItem, ItemAttachmentBinding>(listener) {

    override val layoutId: Int
        get() = R.layout.item_attachment

    override fun isForViewType(item: Any): Boolean {
        return item is AttachmentItem
    }

    override fun KDelegateAdapter.KViewHolder<ItemAttachmentBinding>.onBind(
        item: AttachmentItem,
        binding: ItemAttachmentBinding
    ) {
        binding.itemErrorTextView.text = item.error

        // The error line is GONE, taking no space, whenever the error string is empty.
        binding.itemErrorTextView.visibility = if (item.error.isNotEmpty()) VISIBLE else GONE
        binding.rlClose.setOnClickListener { onClick(AdapterType.Attachment(item)) }
        binding.txtFile.text = item.text
        binding.imgFile.setImageResource(item.icon)
        // posPrevNext is a pair of booleans read as prev and next. For example, prev=true with
        // next=false picks bg_attacment_body_full, and prev=false with next=true falls through to
        // the last branch and picks bg_attacment_body_no.
        val prev = item.posPrevNext.first
        val next = item.posPrevNext.second
        if (prev  && !next) binding.itemTitleContainerView.setBackgroundResource(R.drawable.bg_attacment_body_full)
        else if (prev && next) binding.itemTitleContainerView.setBackgroundResource(R.drawable.bg_attacment_body_top)
        else if (!prev && !next) binding.itemTitleContainerView.setBackgroundResource(R.drawable.bg_attacment_body_bottom)
        else binding.itemTitleContainerView.setBackgroundResource(R.drawable.bg_attacment_body_no)
        // vTop shows only when prev is false, and vBottom shows only when next is true,
        // independent of the background chosen above.
        binding.vTop.visibility = if (prev) GONE else VISIBLE
        binding.vBottom.visibility = if (next) VISIBLE else GONE
        binding.itemTitleContainerView.isEnabled = item.isEnabled
    }
}
