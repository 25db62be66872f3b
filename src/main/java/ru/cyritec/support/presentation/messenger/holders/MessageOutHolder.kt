/*
 * Binds one outgoing message item to its row, in the same steps as the incoming holder but with a
 * sender label and outgoing bubble drawables. Text, header date, time, status notification and
 * attached files each show only when the item supplies them. The bubble background follows the
 * item's place in its message group.
 */
package ru.cyritec.support.presentation.messenger.holders

import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.core.feature.app.extension.dp
import ru.cyritec.support.R
import ru.cyritec.support.databinding.ItemOutMessageBinding
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.entity.MessageAdapterGroup
import ru.cyritec.support.domain.entity.MessageAdapterItem
import ru.cyritec.support.presentation.messenger.MessengerAdapterFiles

class MessageOutHolder(
    val binding: ItemOutMessageBinding,
    private val onClickFileListener: ((File) -> Unit)? = null,

    ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: MessageAdapterItem) {
        with(model.original) {
            binding.massage.text = text
            binding.massage.isVisible = text.isNotEmpty()
            binding.messageContainer.isVisible = model.isBadge

            binding.headerDate.isVisible = model.isShowHeaderTime
            binding.headerDate.text = model.timeHeader

            binding.messageTime.isVisible = model.isShowTime
            binding.messageTime.text = model.time

            // The sender label is a fixed string resource and shows only when the message has
            // text, so file-only messages carry no label.
            binding.senderName.text = itemView.context.getText(R.string.screen_messenger_message_out)
            binding.senderName.isVisible = text.isNotEmpty()

            binding.notification.messageBody.isVisible = statusText.isNotEmpty()
            binding.notification.statusText.text = statusText

            // Built anew on each bind so the nested file list starts from this message's files
            // only.
            val adapterFiles = MessengerAdapterFiles(model.type)

            binding.messageFileContainer.isVisible = files.isNotEmpty()

            val lp = binding.messageFileContainer.layoutParams as LinearLayout.LayoutParams
            // Example: text and a file give a 5.dp top margin; a file without text gives 0.
            lp.topMargin = if(files.isNotEmpty() && text.isNotEmpty()) 5.dp else 0
            binding.messageFileContainer.layoutParams = lp
            binding.messageFileContainer.adapter = adapterFiles
            adapterFiles.setOnClickFileListener { onClickFileListener?.invoke(it) }
            adapterFiles.submitList(files)

            // BEGIN, CENTER and END pick the top, middle and bottom bubble shapes for consecutive
            // messages in a group.
            val bgMessageOutTop = when (model.typeGroup) {
                MessageAdapterGroup.BEGIN -> R.drawable.bg_message_out_top
                MessageAdapterGroup.CENTER -> R.drawable.bg_message_out_middle
                MessageAdapterGroup.END -> R.drawable.bg_message_out_bottom
            }

            binding.messageContainer.setBackgroundResource(bgMessageOutTop)
        }
    }
}
