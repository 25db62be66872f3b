/*
 * Shows a list with mixed row kinds: account headers, SMS entries, footers, wait panels, an empty
 * notice and a progress spinner. Every list entry carries a TypeItem and an optional payload. The
 * TypeItem ordinal becomes the view type, onCreateViewHolder maps that view type back to a holder,
 * and onBindViewHolder casts the payload to the model that holder expects. Each clickable holder
 * reports the clicked adapter position and a TypeAction through the one callback passed to the
 * constructor.
 */
package ru.cyritec.sms.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.ui.adapter.BaseListAdapter
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sms.R
import ru.cyritec.sms.databinding.ItemSmsBinding
import ru.cyritec.sms.databinding.ItemSmsFooterBinding
import ru.cyritec.sms.databinding.ItemSmsHeaderBinding
import ru.cyritec.sms.databinding.ItemSmsProgressBinding
import ru.cyritec.sms.databinding.ItemSmsWaitBinding
import ru.cyritec.sms.entities.HeaderSmsItem
import ru.cyritec.sms.entities.SmsItem
import ru.cyritec.uikit.databinding.ItemEmptyBinding

internal class SmsAdapter(
    private val callback: (position: Int, type: TypeAction) -> Unit,
) : BaseListAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Both this method and onCreateViewHolder work with the ordinal, so reordering TypeItem keeps
     * them consistent, as long as each entry's payload matches its type.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An entry with a null payload is left unbound, and that includes progress rows. Empty
        // rows have no branch here because their text is set when they are created.
        val item = getItem(position).item ?: return
        when (holder) {
            is HeaderViewHolder -> holder.bind(item as HeaderSmsItem)
            is FooterViewHolder -> holder.bind(item as String)
            is SmsViewHolder -> holder.bind(item as SmsItem)
            is WaitViewHolder -> holder.bind(item as WaitItem)
            is ProgressSmsViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TypeItem.ITEM.ordinal -> {
                val binding = ItemSmsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // A tap on an SMS row is reported as UPDATE. A tap on the footer, below, is
                // reported as ADD.
                SmsViewHolder(binding) { callback(it, TypeAction.UPDATE) }
            }
            TypeItem.EMPTY.ordinal -> {
                val binding = ItemEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyViewHolder(binding.root).apply {
                    // The empty-state text is set once when the holder is created, because binding
                    // never touches this holder.
                    itemView.findViewById<TextView>(R.id.txtEmpty)?.setText(R.string.sms_list_empty)
                }
            }
            TypeItem.FOOTER.ordinal -> {
                val binding = ItemSmsFooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FooterViewHolder(binding) { callback(it, TypeAction.ADD) }
            }
            TypeItem.HEADER.ordinal -> {
                val binding = ItemSmsHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HeaderViewHolder(binding) { i, typeAction -> callback(i, typeAction) }
            }
            TypeItem.TOP.ordinal -> {
                val binding = ItemSmsWaitBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                WaitViewHolder(binding) { i, typeAction -> callback(i, typeAction) }
            }
            else -> {
                // Any view type not matched above, including any other TypeItem value, falls
                // through to the progress row.
                val binding = ItemSmsProgressBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ProgressSmsViewHolder(binding)
            }
        }
    }

    class WaitViewHolder(
        private val binding: ItemSmsWaitBinding,
        private val callback: (position: Int, type: TypeAction) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: WaitItem) {
            // title and btn are string resource ids, not text.
            binding.tvEmpty.setText(item.title)
            binding.btnApply.setText(item.btn)
            // For DOC the button is hidden; every other action shows it.
            binding.btnApply.visibility =
                if (item.actionStatus != TypeAction.DOC) View.VISIBLE else View.GONE
            // The listener is set again on every bind with a 1200 ms debounce. It reads
            // adapterPosition when the click happens, so the position stays current after the list
            // shifts.
            binding.btnApply.setDebouncedClickListener({
                callback(adapterPosition, item.actionStatus)
            }, 1200L)
        }
    }

    internal class ProgressSmsViewHolder(
        private val binding: ItemSmsProgressBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // The animation is started on every bind, including when a recycled holder is bound
            // again.
            binding.progressView.startStopAnim(true)
        }
    }

    class HeaderViewHolder(
        private val binding: ItemSmsHeaderBinding,
        private val callback: (position: Int, type: TypeAction) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: HeaderSmsItem) {
            binding.chbMain.isChecked = model.checked
            // The tag keeps the raw account value, while the visible text shows the masked form.
            binding.chbMain.tag = model.account
            binding.chbMain.text = model.account.toMaskedAccount()
            // The action depends on both fields. With actions 0 and unchecked the tap sends ADD.
            // With actions 3 and unchecked it sends ON. Any checked header sends OFF, whatever its
            // actions count.
            binding.vTitle.setDebouncedClickListener({
                // An unchecked account without actions is added, otherwise it is toggled
                callback(
                    adapterPosition,
                    if (model.actions == 0 && model.checked.not())
                        TypeAction.ADD
                    else if (model.checked.not())
                        TypeAction.ON
                    else
                        TypeAction.OFF
                )
            }, 1200L)
        }
    }

    class FooterViewHolder(
        private val binding: ItemSmsFooterBinding,
        private val callback: (position: Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: String) {
            // The footer string payload is kept only as the button's tag and is not displayed.
            binding.btnAdd.tag = model
            binding.btnAdd.setDebouncedClickListener({
                callback(adapterPosition)
            }, 1200L)
        }
    }

    class SmsViewHolder(
        private val binding: ItemSmsBinding,
        private val callback: (position: Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: SmsItem) = with(binding) {
            tvEdit.setDebouncedClickListener({ callback.invoke(adapterPosition) }, 1200L)
            tvNumber.text = model.phone
            // With actions of 7 the row shows the "all" text. With actions of 3 it shows the
            // plural form for 3. With 0 or a negative value it shows the empty-actions text.
            binding.tvActions.text = when {
                model.actions == All_ACTIONS -> itemView.context.getString(R.string.sms_list_item_actions_all)
                model.actions > 0 -> itemView.context.resources.getQuantityString(R.plurals.actions_plurals, model.actions, model.actions)
                else ->  itemView.context.getString(R.string.sms_actions_empty)
            }
            // An AM/PM model shows a fixed string; any other model shows periodFrom and periodTo
            // formatted into the range string.
            tvPeriod.text = if (model.isAmPm())
                itemView.context.getString(R.string.sms_time_am_pm)
            else
                itemView.context.getString(
                    R.string.sms_list_item_from_to,
                    model.periodFrom,
                    model.periodTo
                )
        }

        companion object {

            /**
             * An actions value equal to this constant is displayed as all actions rather than as a
             * count.
             */
            private const val All_ACTIONS: Int = 7
        }
    }
}
