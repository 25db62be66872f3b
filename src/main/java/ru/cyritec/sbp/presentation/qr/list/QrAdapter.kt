/*
 * Shows Qr items in a RecyclerView, diffing them first by id and then by Qr equality, with each
 * row showing a name, a type label and sometimes an amount. Row-click, share and rename callbacks
 * are stored on the adapter and copied into each holder when it is created. Because of that copy,
 * the callbacks must be set before rows are created, and holders made earlier keep the previous,
 * possibly null, callbacks.
 */
package ru.cyritec.sbp.presentation.qr.list

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.ItemQrBinding
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.entity.QrType

internal class QrAdapter : ListAdapter<Qr, RecyclerView.ViewHolder>(DiffUserCallback) {

    /**
     * Each callback receives the item and a position; all three stay null until their setter runs,
     * and a null callback makes the matching click do nothing.
     */
    private var listener: ((item: Qr, position: Int) -> Unit)? = null
    private var listenerShare: ((item: Qr, position: Int) -> Unit)? = null
    private var listenerRename: ((item: Qr, position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemQrBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QrViewHolder(binding, listener, listenerShare, listenerRename)
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds QrViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as QrViewHolder).bind(getItem(position), position)
    }

    fun setOnClickQr(listener: (item: Qr, position: Int) -> Unit) {
        this.listener = listener
    }

    fun setOnClickShare(listener: (item: Qr, position: Int) -> Unit) {
        listenerShare = listener
    }

    fun setOnClickRename(listener: (item: Qr, position: Int) -> Unit) {
        listenerRename = listener
    }

    companion object DiffUserCallback : DiffUtil.ItemCallback<Qr>() {
        /**
         * Items with the same id count as the same row, so DiffUtil moves or updates that row
         * instead of removing it and inserting a new one.
         */
        override fun areItemsTheSame(oldItem: Qr, newItem: Qr): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * This relies on Qr's equals, so any differing field makes the row bind again.
         */
        override fun areContentsTheSame(oldItem: Qr, newItem: Qr): Boolean {
            return oldItem == newItem
        }
    }

    class QrViewHolder(
        private val binding: ItemQrBinding,
        private val listener: ((item: Qr, position: Int) -> Unit)? = null,
        private val listenerShare: ((item: Qr, position: Int) -> Unit)? = null,
        private val listenerRename: ((item: Qr, position: Int) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The click handlers report the holder's current adapter position: a search or a rename
         * moves items without binding them again, so the bind-time position can be stale.
         */
        fun bind(model: Qr, position: Int) {
            with(binding) {
                name.text = model.name
                img.setName(model.name ?: "")
                type.text = transformType(model)
                amount.text = getSumText(model.amount)
                // The amount is hidden for DYNAMIC items whatever its value, and for other types
                // only when it is exactly zero; for example, a STATIC item with 0.0 hides it,
                // while one with 150.0 shows it.
                amount.isVisible = (model.type == QrType.DYNAMIC).not() && model.amount != 0.0

                binding.btnRename.setDebouncedClickListener {
                    listenerRename?.invoke(model, adapterPosition)
                    swlMain.resetStatus()
                }

                binding.btnShare.setDebouncedClickListener {
                    listenerShare?.invoke(model, adapterPosition)
                    swlMain.resetStatus()
                }

                // Unlike the two buttons, the row click reports the position passed to bind rather
                // than adapterPosition.
                item.setDebouncedClickListener {
                    listener?.invoke(model, position)
                }
            }
        }

        private fun transformType(model: Qr): String {
            return with(itemView.context) {
                when (model.type) {
                    // Only DYNAMIC items get the expiration date formatted into the label; every
                    // other type value gets the constant-type string.
                    QrType.DYNAMIC -> getString(R.string.sbp_qr_list_item_one_time_format, model.expirationDate)
                    QrType.STATIC -> getString(R.string.sbp_qr_dialog_type_constant)
                    else -> getString(R.string.sbp_qr_dialog_type_constant)
                }
            }
        }


        private fun getSumText(sum: Double): SpannableString {
            // The symbol always comes from CurrencyUtil.RUB, not from anything in the Qr.
            val currencySymbol = CurrencyUtil.getSymbol(CurrencyUtil.RUB)
            return CurrencyUtil.getOperationSpannableSumAndCurrency(currencySymbol, sum)
        }
    }
}
