/*
 * Shows a list of Info items as rows with a title and a value, without a header. ListAdapter diffs
 * submitted lists with InfoAdapter's callback, onCreateViewHolder inflates an
 * ItemInfoSecondBinding row and onBindViewHolder passes each item to InfoViewHolder.bind. Tapping
 * a value copies its text without dots to the clipboard and shows a toast.
 */
package ru.cyritec.common_ui_info.presentation.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView


import ru.cyritec.base_interfaces.info.Info
import ru.cyritec.common_ui_info.R
import ru.cyritec.common_ui_info.databinding.ItemInfoSecondBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

/**
 * When chessBackground is false the row background is never set, so it stays as the inflated
 * layout defines it.
 */
class InfoSecondAdapter(private val chessBackground: Boolean = false) :
    ListAdapter<Info, InfoSecondAdapter.InfoViewHolder>(InfoAdapter.DiffUserCallback) {

    inner class InfoViewHolder(private val binding: ItemInfoSecondBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Метод для копирования информации из TextView в буфер обмена.
         *
         * @param txt Экземпляр TextView из которого нужно скопировать информацию в буфер обмена.
         * @param txtDesc Описание к скопированной стоке для ее дальнейшей идентификации пользователем.
         * @param delSymbol Опциональное поле, если нужно убрать определенный символ из копируемой строки.
         */
        private fun copyToBuffer(
            txt: TextView?,
            txtDesc: String,
            delSymbol: String? = null
        ) {
            // Null when the view or context is null or the service is not a ClipboardManager; then
            // nothing reaches the clipboard.
            val clipboard =
                txt?.context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager?
            val text = when (delSymbol) {
                null -> txt?.text.toString()
                else -> txt?.text.toString().replace(delSymbol, "")
            }
            // The clip label is field_copy formatted with the description and the text; the clip
            // body is the text alone.
            val clip: ClipData =
                ClipData.newPlainText(txt?.context?.getString(R.string.field_copy, txtDesc, text), text)
            clipboard?.setPrimaryClip(clip)
            txt?.context?.let {
                Toast.makeText(it, it.getString(R.string.field_copied, txtDesc), Toast.LENGTH_SHORT)
                    .show()
            }
        }

        fun bind(model: Info) {
            binding.apply {
                if (chessBackground) {
                    // Alternates white on even positions and white_third on odd ones, so position
                    // 3 gives white_third.
                    llMain.setBackgroundResource(
                        when (adapterPosition % 2 == 0) {
                            true -> R.color.white
                            false -> R.color.white_third
                        }
                    )
                }
                txtTitle.setText(model.title)
                // An Int value is read as a string resource id; values of unsupported types clear
                // the text.
                txtContent.text = when (model.value) {
                    is String -> model.value
                    is SpannableString -> model.value
                    is Int -> txtContent.context.getString(model.value)
                    else -> null
                }
                txtContent.setDebouncedClickListener {
                    // Removes every '.' before copying, so 10.5 is copied as 105.
                    copyToBuffer(txtContent, txtTitle.text.toString(), ".")
                }
            }
        }
    }

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        val view = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = ItemInfoSecondBinding.inflate(view, parent, false)
        return InfoViewHolder(binding)
    }

    companion object DiffUserCallback : DiffUtil.ItemCallback<Info>() {
        override fun areItemsTheSame(oldItem: Info, newItem: Info): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Info, newItem: Info): Boolean {
            // Titles are compared by reference, so equal titles held in different instances count
            // as changed content.
            return oldItem.title === newItem.title
        }
    }
}
