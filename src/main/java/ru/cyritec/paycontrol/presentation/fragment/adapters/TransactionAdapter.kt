/*
 * Shows a list of TransactionInfo rows in one of two layouts, chosen per row by isAttachment.
 * getItemViewType turns that flag into a TrxViewType ordinal, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder fills only the key-value rows. Attachment rows hold no
 * item data and only pass their clicks to the optional Listener. ListAdapter compares each
 * submitted list with DiffUserCallback.
 */
package ru.cyritec.paycontrol.presentation.fragment.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.databinding.ItemTransactionAttachmentBinding
import ru.cyritec.paycontrol.databinding.ItemTransactionDescriptionBinding
import ru.cyritec.paycontrol_extensions.data.TransactionInfo

class TransactionAdapter(
    private val listener: Listener? = null,
) : ListAdapter<TransactionInfo, RecyclerView.ViewHolder>(DiffUserCallback) {

    interface Listener {
        fun onDocumentClick()
    }

    private fun TransactionInfo.isShowTitle(): Boolean {
        return (isSingleLine && !isMainValue) || (!isSingleLine && isMainValue) || (!isSingleLine && !isMainValue)
    }

    /**
     * The view type is a TrxViewType ordinal, which onCreateViewHolder matches on; a null item
     * falls back to KEY_VALUE.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item?.let {
            if (it.isAttachment) TrxViewType.DATA.ordinal else TrxViewType.KEY_VALUE.ordinal
        } ?: TrxViewType.KEY_VALUE.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // DataViewHolder rows get nothing here; their only behaviour is the click listener set
        // when they are created.
        when (holder) {
            is KeyValueViewHolder -> holder.bind(item)
        }
    }

    enum class TrxViewType {
        DATA,
        KEY_VALUE,
    }

    /**
     * Any viewType that matches neither ordinal also produces an attachment row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TrxViewType.DATA.ordinal -> {
                val binding = ItemTransactionAttachmentBinding.inflate(inflater, parent, false)
                DataViewHolder(binding, listener)
            }
            TrxViewType.KEY_VALUE.ordinal -> {
                val binding = ItemTransactionDescriptionBinding.inflate(inflater, parent, false)
                KeyValueViewHolder(binding)
            }
            else -> {
                val binding = ItemTransactionAttachmentBinding.inflate(inflater, parent, false)
                DataViewHolder(binding, listener)
            }
        }
    }

    /**
     * The click listener is set once, when the holder is created, so it carries no item. Every
     * attachment row therefore reports the same onDocumentClick, and a null listener makes clicks
     * do nothing.
     */
    class DataViewHolder(binding: ItemTransactionAttachmentBinding, listener: Listener?) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.itemAttachmentView.setDebouncedClickListener {
                listener?.onDocumentClick()
            }
        }
    }

    class KeyValueViewHolder(
        private val binding: ItemTransactionDescriptionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Visibility is set for every view on each bind, so a recycled row keeps no state from an
         * earlier item. For (isSingleLine, isMainValue): (true, true) shows only txtMain; (true,
         * false) shows only the title; (false, false) shows the title and value; (false, true)
         * shows the title and txtMain.
         */
        fun bind(model: TransactionInfo) {
            with(binding) {
                val showTitle = !(model.isSingleLine && model.isMainValue)
                txtTitle.isVisible = showTitle
                if (showTitle) txtTitle.text = model.titleSingleLine

                val showValue = !model.isSingleLine && !model.isMainValue
                txtValue.isVisible = showValue
                if (showValue) txtValue.text = model.value

                txtMain.isVisible = model.isMainValue
                if (model.isMainValue) txtMain.text = model.valueSingleLine
            }
        }
    }

    /**
     * Rows count as the same item only when the whole TransactionInfo is equal, but as the same
     * contents when just title and value match.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<TransactionInfo>() {
        override fun areItemsTheSame(oldItem: TransactionInfo, newItem: TransactionInfo): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: TransactionInfo, newItem: TransactionInfo): Boolean {
            return oldItem.run { title == newItem.title && value == newItem.value }
        }
    }
}
