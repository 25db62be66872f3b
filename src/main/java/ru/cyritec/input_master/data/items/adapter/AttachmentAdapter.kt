/*
 * Shows a removable list of file attachments, one row per entry in attachments. Rows are added
 * through addAttachment and removed by tapping a row's close view, which calls deleteAttachment
 * with that row's localId. Both paths redraw the whole list.
 */
package ru.cyritec.input_master.data.items.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.input_master.R
import ru.cyritec.input_master.databinding.ItemAttachmentsBinding
import ru.cyritec.payment_models.presentation.local.isNeedAdd
import ru.cyritec.payment_models.presentation.local.removeById

class AttachmentAdapter : RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>() {

    /**
     * This list is public and mutable, so assigning or editing it directly does not notify the
     * adapter; call notifyDataSetChanged yourself afterwards.
     */
    var attachments = ArrayList<Attachment>()

    @Suppress("DEPRECATION")
    inner class AttachmentViewHolder(
        private val binding: ItemAttachmentsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Attachment) = with(binding) {
            // Deletion goes by localId rather than by position, so the click removes the
            // attachment this row was bound to even if positions have shifted since.
            itemAttachmentCloseView.setOnClickListener {
                this@AttachmentAdapter.deleteAttachment(item.localId)
            }

            itemAttachmentTextView.text = item.originalName

            itemAttachmentImageView.setImageResource(
                R.drawable.ic_attachment
            )
        }
    }

    private fun deleteAttachment(localId: String) {
        attachments.removeById(localId)
        notifyDataSetChanged()
    }

    fun addAttachment(attachment: Attachment) {
        // Nothing is added or redrawn when isNeedAdd returns false.
        if (attachments.isNeedAdd(attachment)) {
            attachments.add(attachment)

            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val item = attachments[holder.adapterPosition]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val binding = ItemAttachmentsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AttachmentViewHolder(binding)
    }
}
