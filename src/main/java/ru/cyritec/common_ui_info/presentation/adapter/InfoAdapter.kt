/*
 * Shows a list of Info items as rows with an optional header, a title and a value. ListAdapter
 * diffs each submitted list through the DiffUserCallback companion, onCreateViewHolder inflates an
 * ItemInfoBinding row, and onBindViewHolder passes each item to InfoViewHolder.bind. Tapping a
 * value copies its text, with every dot removed, to the clipboard and shows a toast.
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

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView


import ru.cyritec.base_interfaces.info.Info
import ru.cyritec.common_ui_info.R
import ru.cyritec.common_ui_info.databinding.ItemInfoBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class InfoAdapter(private val chessBackground: Boolean = false) :
    ListAdapter<Info, InfoAdapter.InfoViewHolder>(DiffUserCallback) {

    inner class InfoViewHolder(private val binding: ItemInfoBinding) :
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
            // Null when the view or its context is null or the service is not a ClipboardManager;
            // the clip is then built but never stored.
            val clipboard =
                txt?.context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager?
            val text = when (delSymbol) {
                null -> txt?.text.toString()
                else -> txt?.text.toString().replace(delSymbol, "")
            }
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
                // Reset first because holders are reused; without it a row with no header would
                // keep the header of an earlier item.
                txtHeader.isVisible = false
                model.header?.also {
                    txtHeader.isVisible = true
                    txtHeader.text = txtHeader.context.getString(it)
                }
                if (chessBackground) {
                    llMain.setBackgroundResource(
                        when (adapterPosition % 2 == 0) {
                            true -> R.color.white
                            false -> R.color.white_third
                        }
                    )
                }
                txtTitle.setText(model.title)
                // Strings and SpannableStrings show as given, an Int is taken as a string resource
                // id, and any other type clears the text.
                txtContent.text = when (model.value) {
                    is String -> model.value
                    is SpannableString -> model.value
                    is Int -> txtContent.context.getString(model.value)
                    else -> null
                }
                txtContent.setDebouncedClickListener {
                    // Copies the value with the row title as its description, so 1.250.00 is
                    // copied as 125000.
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
        val binding = ItemInfoBinding.inflate(view, parent, false)
        return InfoViewHolder(binding)
    }

    companion object DiffUserCallback : DiffUtil.ItemCallback<Info>() {
        override fun areItemsTheSame(oldItem: Info, newItem: Info): Boolean {
            // Items match only when equals holds; otherwise DiffUtil treats them as different
            // items rather than one changed item.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Info, newItem: Info): Boolean {
            // Contents match only when both titles are the same instance, not merely equal ones.
            return oldItem.title === newItem.title
        }
    }
}
