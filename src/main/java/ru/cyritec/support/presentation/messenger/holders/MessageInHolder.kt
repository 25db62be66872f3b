/*
 * Binds one incoming message item to its row views: text, date header, time, status notification,
 * a nested list of attached files and a bubble background picked by the item's place in its group.
 * Every visibility flag is set from the item on each bind, so a recycled row keeps nothing from
 * the message it showed before.
 */
package ru.cyritec.support.presentation.messenger.holders

import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.core.feature.app.extension.dp
import ru.cyritec.support.R
import ru.cyritec.support.databinding.ItemInMessageBinding
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.entity.MessageAdapterGroup
import ru.cyritec.support.domain.entity.MessageAdapterItem
import ru.cyritec.support.presentation.messenger.MessengerAdapterFiles

class MessageInHolder(
    val binding: ItemInMessageBinding,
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

            // The sending progress indicator is hidden on every bind of this row.
            binding.sendingProgress.isGone = true

            binding.notification.messageBody.isVisible = statusText.isNotEmpty()
            binding.notification.statusText.text = statusText

            // A new files adapter is built on each bind, so a recycled row never shows the
            // previous message's files.
            val adapterFiles = MessengerAdapterFiles(model.type)


            val lp = binding.messageFileContainer.layoutParams as LinearLayout.LayoutParams
            // The gap appears only when both text and files are shown: text plus one file gives
            // 5.dp, files alone give 0.
            lp.topMargin = if(files.isNotEmpty() && text.isNotEmpty()) 5.dp else 0
            binding.messageFileContainer.layoutParams = lp

            binding.messageFileContainer.isGone = files.isEmpty()
            binding.messageFileContainer.adapter = adapterFiles
            // Clicks on files do nothing when the holder was built without a listener.
            adapterFiles.setOnClickFileListener { onClickFileListener?.invoke(it) }
            adapterFiles.submitList(files)

            val bgMessageInTop = when (model.typeGroup) {
                MessageAdapterGroup.BEGIN -> R.drawable.bg_message_in_top
                MessageAdapterGroup.CENTER -> R.drawable.bg_message_in_middle
                MessageAdapterGroup.END -> R.drawable.bg_message_in_bottom
            }

            binding.messageContainer.setBackgroundResource(bgMessageInTop)
        }
    }
}
