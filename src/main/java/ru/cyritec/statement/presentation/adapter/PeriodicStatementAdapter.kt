/*
 * Shows a list of StatementItem variants in a RecyclerView, with one row layout for each variant.
 * getItemViewType turns each variant into the ordinal of a StatementType constant, and
 * onCreateViewHolder uses that ordinal to inflate the matching binding and holder.
 * onBindViewHolder then picks the cast from the holder's class, so those two methods must keep the
 * same variant-to-constant pairing. The three constructor lambdas are not called by the adapter
 * itself; they are passed into the holders on every bind and run when the user taps a row.
 */
package ru.cyritec.statement.presentation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.statement.databinding.ItemPeriodicStatementsBinding
import ru.cyritec.statement.databinding.ItemPeriodicStatementsButtonBinding
import ru.cyritec.statement.databinding.ItemPeriodicStatementsHeaderBinding
import ru.cyritec.statement.databinding.ItemPeriodicStatementsMaxBinding
import ru.cyritec.statement.databinding.ItemPeriodicStatementsWaitBinding
import ru.cyritec.statement.presentation.model.StatementItem

/**
 * Each callback receives the model object of the row that was tapped, so the caller can tell rows
 * apart by their data.
 */
class PeriodicStatementAdapter(
    private val onSwitched: (StatementItem.Header) -> Unit,
    private val onAddParamClicked: (StatementItem.Button) -> Unit,
    private val onClickedItem: (StatementItem.Item) -> Unit
) : ListAdapter<StatementItem, RecyclerView.ViewHolder>(DiffUserCallback) {

    /**
     * Both checks use plain equality, so an item whose fields changed is not matched with its old
     * version. DiffUtil then treats it as one removal plus one insertion rather than as an
     * in-place change.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<StatementItem>() {

        override fun areItemsTheSame(oldItem: StatementItem, newItem: StatementItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: StatementItem, newItem: StatementItem): Boolean {
            return oldItem == newItem
        }

    }

    /**
     * The returned view type is the constant's ordinal, so reordering StatementType renumbers
     * every view type. This stays consistent because onCreateViewHolder compares against the same
     * ordinals.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is StatementItem.Wait -> StatementType.WAIT.ordinal
            is StatementItem.Header -> StatementType.HEADER.ordinal
            is StatementItem.Button -> StatementType.BUTTON.ordinal
            is StatementItem.Item -> StatementType.ITEM.ordinal
            is StatementItem.MaxStatementMessage -> StatementType.MAX.ordinal
            else -> StatementType.WAIT.ordinal
        }
    }

    /**
     * The cast to apply is chosen from the holder's class, which onCreateViewHolder fixed from
     * this position's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is WaitViewHolder) {
            holder.bind(item as StatementItem.Wait)
        } else if (holder is HeaderViewHolder) {
            holder.bind(item as StatementItem.Header, onSwitched)
        } else if (holder is ButtonViewHolder) {
            holder.bind(item as StatementItem.Button, onAddParamClicked)
        } else if (holder is ItemViewHolder) {
            holder.bind(item as StatementItem.Item, onClickedItem)
        } else if (holder is MaxStatementMessageViewHolder) {
            holder.bind(item as StatementItem.MaxStatementMessage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // Any viewType outside the five ordinals falls back to the wait layout.
        return when (viewType) {
            StatementType.WAIT.ordinal -> {
                val binding = ItemPeriodicStatementsWaitBinding.inflate(inflater, parent, false)
                WaitViewHolder(binding)
            }
            StatementType.HEADER.ordinal -> {
                val binding = ItemPeriodicStatementsHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            StatementType.BUTTON.ordinal -> {
                val binding = ItemPeriodicStatementsButtonBinding.inflate(inflater, parent, false)
                ButtonViewHolder(binding)
            }
            StatementType.ITEM.ordinal -> {
                val binding = ItemPeriodicStatementsBinding.inflate(inflater, parent, false)
                ItemViewHolder(binding)
            }
            StatementType.MAX.ordinal -> {
                val binding = ItemPeriodicStatementsMaxBinding.inflate(inflater, parent, false)
                MaxStatementMessageViewHolder(binding)
            }
            else -> {
                val binding = ItemPeriodicStatementsWaitBinding.inflate(inflater, parent, false)
                WaitViewHolder(binding)
            }
        }
    }

    /**
     * The declaration order sets the view type ids: WAIT is 0, HEADER is 1, BUTTON is 2, ITEM is 3
     * and MAX is 4.
     */
    enum class StatementType {
        WAIT, HEADER, BUTTON, ITEM, MAX
    }

    class WaitViewHolder(private val binding: ItemPeriodicStatementsWaitBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: StatementItem.Wait) = with(binding) {
            tvEmpty.setText(item.title)

            // Holders are recycled, so the else branch must hide a button that a previous bind may
            // have made visible.
            if (item.button != null) {
                btnApply.visibility = View.VISIBLE
                btnApply.setText(item.button)
                // onClicked may be null, in which case a tap on the visible button does nothing.
                btnApply.setDebouncedClickListener {
                    item.onClicked?.invoke()
                }
            } else {
                btnApply.visibility = View.GONE
            }
        }
    }

    class HeaderViewHolder(private val binding: ItemPeriodicStatementsHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: StatementItem.Header, onSwitched: (StatementItem.Header) -> Unit) = with(binding) {
            // The tag keeps the raw title, while the visible text shows the masked form from
            // toMaskedAccount.
            chbMain.setChecked(model.checked)
            chbMain.tag = model.title
            chbMain.setText(model.title.toMaskedAccount())
            vTitle.setDebouncedClickListener {
                // Only the checkbox is flipped here; the model is left unchanged, so the delayed
                // callback receives the checked value from before the tap.
                this.chbMain.setChecked(!model.checked)
                // The switch callback is delivered after a short delay
                this.chbMain.postDelayed({
                    onSwitched.invoke(model)
                }, 200L)
            }
        }
    }

    class ButtonViewHolder(private val binding: ItemPeriodicStatementsButtonBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: StatementItem.Button, addParamClicked: (StatementItem.Button) -> Unit) = with(binding) {
            // The listener is set again on every bind, so a recycled holder always reports its
            // current model.
            btnAdd.setDebouncedClickListener {
                addParamClicked.invoke(model)
            }
        }
    }

    class ItemViewHolder(private val binding: ItemPeriodicStatementsBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(model: StatementItem.Item, onClickedItem: (StatementItem.Item) -> Unit) = with(binding) {
            email.setText(model.setting.email)
            valueFormat.setText(model.setting.format.name)
            // The periodicity text is the period constant's name, then a space, then
            // sendToClientTime.
            valuePeriodicity.setText("${model.setting.period.name} ${model.setting.sendToClientTime}")
            // The whole row is the tap target, and the callback gets the bound model.
            binding.rootView.setDebouncedClickListener {
                onClickedItem.invoke(model)
            }
        }
    }

    class MaxStatementMessageViewHolder(private val binding: ItemPeriodicStatementsMaxBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: StatementItem.MaxStatementMessage) {

        }
    }
}
