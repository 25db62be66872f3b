/*
 * Renders a company's accounts in one list: group header rows, account rows, a footer with totals,
 * an empty state and a progress row. getItemViewType turns each BaseItem's TypeItem into its
 * ordinal, onCreateViewHolder maps that ordinal back to a holder, and onBindViewHolder casts the
 * wrapped item to the model that holder expects. Every tap on a header, a footer button or an
 * account action goes to the single GroupCompanyListener with the model id and the tapped view's
 * id, so the caller tells actions apart by view id. The public type field sets the progress row's
 * mode.
 */
package ru.cyritec.main_page.presentation.adapter.company

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.BaseListAdapter
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.ItemCompanyAccountBinding
import ru.cyritec.main_page.databinding.ItemCompanyAccountGroupBinding
import ru.cyritec.main_page.databinding.ItemCompanyGroupAccountBinding
import ru.cyritec.main_page.databinding.ItemCompanyGroupInfoBinding
import ru.cyritec.main_page.presentation.entities.group.AccountSimple
import ru.cyritec.main_page.presentation.entities.group.GroupAccounts
import ru.cyritec.main_page.presentation.entities.group.GroupInfo
import ru.cyritec.mobile.kit.ui.progress.ProgressCompanyView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class GroupCompanyAdapter(var type: Int = 0, private val listener: GroupCompanyListener) :
    BaseListAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Any other type is shown as a progress row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            TypeItem.ITEM -> TypeItem.ITEM.ordinal
            TypeItem.HEADER -> TypeItem.HEADER.ordinal
            TypeItem.FOOTER -> TypeItem.FOOTER.ordinal
            TypeItem.EMPTY -> TypeItem.EMPTY.ordinal
            TypeItem.PROGRESS -> TypeItem.PROGRESS.ordinal
            else -> TypeItem.PROGRESS.ordinal
        }
    }

    /**
     * Nothing is bound when the wrapped item is null, and holders not listed here, such as the
     * empty row, are never bound. Each item must carry the model that matches its type, or the
     * cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (getItem(position) as BaseItem<*>).item?.let {
            when (holder) {
                is ProgressViewHolder -> {
                    holder.bind(type)
                }
                is InfoViewHolder -> {
                    holder.bind(it as GroupInfo)
                }
                is HeaderViewHolder -> {
                    holder.bind(it as GroupAccounts)
                }
                is ItemViewHolder -> {
                    holder.bind(it as AccountSimple)
                }
            }
        }
    }

    /**
     * The footer type is drawn by InfoViewHolder. The empty row's text is set once here, at
     * creation, because onBindViewHolder does nothing for that row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TypeItem.ITEM.ordinal -> {
                ItemViewHolder(ItemCompanyAccountBinding.inflate(layoutInflater, parent, false), listener)
            }
            TypeItem.HEADER.ordinal -> {
                HeaderViewHolder(ItemCompanyAccountGroupBinding.inflate(layoutInflater, parent, false), listener)
            }
            TypeItem.FOOTER.ordinal -> {
                InfoViewHolder(ItemCompanyGroupInfoBinding.inflate(layoutInflater, parent, false), listener)
            }
            TypeItem.EMPTY.ordinal -> {
                EmptyViewHolder(layoutInflater.inflate(R.layout.item_empty_data, parent, false)).apply {
                    itemView.findViewById<TextView?>(R.id.txtEmpty)?.setText(R.string.company_select_group_empty)
                }
            }
            else -> {
                // The progress view is built in code, takes its mode from the adapter's type at
                // creation time and starts animating at once.
                ProgressViewHolder(ProgressCompanyView(parent.context).apply {
                    setMode(this@GroupCompanyAdapter.type)
                    startStopAnim(true)
                })
            }
        }
    }

    class HeaderViewHolder(
        private val binding: ItemCompanyAccountGroupBinding,
        private val listener: GroupCompanyListener,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: GroupAccounts) {
            binding.txtTitle.setText(model.name)
            binding.txtSubTitle.setText(model.sum)
            binding.vWarning.visibility = if (model.isConstraints) View.VISIBLE else View.GONE
            // The separator shows only under a closed group, and the arrow is flipped vertically
            // while the group is open.
            binding.vSep.visibility = if (model.showSep && !model.isOpen) View.VISIBLE else View.GONE
            binding.vArrow.scaleY = if (model.isOpen.not()) 1f else -1f
            // Here it is the header view, so its id lets the listener tell a header tap apart from
            // other actions.
            binding.clHeader.setDebouncedClickListener({ listener.onItem(model.id, it.id) })


        }
    }

    /**
     * id is the model's id and may be null, and viewId is the id of the view that was tapped.
     */
    fun interface GroupCompanyListener {
        fun onItem(id: Any?, viewId: Int)
    }

    class InfoViewHolder(
        private val binding: ItemCompanyGroupInfoBinding,
        private val listener: GroupCompanyListener,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: GroupInfo) {
            // A recycled holder keeps its earlier rows, so the sums container is cleared before
            // one line is inflated for each sum.
            binding.llSum.removeAllViews()
            model.sums.forEach {
                binding.llSum.addView(ItemCompanyGroupAccountBinding.inflate(
                    LayoutInflater.from(binding.root.context),
                    binding.llSum,
                    false
                ).apply {
                    account.setText(it)
                }.root)
            }

            binding.btnStatements.setDebouncedClickListener({ listener.onItem(model.id, it.id) }, 1200)
            binding.btnAnalytics.visibility = View.GONE
            binding.btnAnalytics.alpha = if (model.showAnalytics) 1f else 0.5f
            binding.btnAnalytics.setDebouncedClickListener({ }, 1200)
        }
    }

    class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The mode is set again on every bind because a recycled holder may have been created
         * under a different adapter type.
         */
        fun bind(mode: Int) {
            (itemView as ProgressCompanyView).apply {
                setMode(mode)
                startStopAnim(true)
            }
        }
    }

    class ItemViewHolder(
        private val binding: ItemCompanyAccountBinding,
        private val listener: GroupCompanyListener,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Wires every child of both side menus to the listener with the account id and the child's
         * id, and calls resetStatus on swlMain after each action.
         */
        private fun initMenu(simple: AccountSimple) {
            val items = ArrayList<View>()
            items.addAll(binding.llLeft.children)
            val rightChildren = binding.llRight.children
            // Pay and send buttons are only shown for accounts that can be used as payer
            rightChildren.forEach {
                if (it.id == R.id.btnPay || it.id == R.id.btnSend) {
                    it.visibility = if (simple.isForPaymentPayer) View.VISIBLE else View.GONE
                }
            }
            // Buttons hidden above still get listeners, but they cannot be tapped while gone.
            items.addAll(rightChildren)
            items.forEach {
                it?.setDebouncedClickListener({ view ->
                    listener.onItem(simple.id, view.id)
                    binding.swlMain.resetStatus()
                }, 1200)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(model: AccountSimple) {
            binding.txtTitle.setText(model.name)
            binding.txtSubTitle.setText(model.sum)
            // A count of 3 reads x3, and with zero cards the label is hidden.
            binding.txtCards.setText("x" + model.cardCount)
            binding.txtCards.visibility = if (model.cardCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The warning icon goes at the end of the title, and passing 0 removes it when the
            // account has no constraints.
            binding.txtTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (model.isConstraints) {
                    R.drawable.ic_warning_company
                } else {
                    0
                },
                0
            )
            binding.vSep.visibility = if (model.showSep) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.vSepTop.visibility = if (model.showSepTop) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.txtExtraTitle.text = model.extra
            // Only null hides the extra block; an empty string still shows it.
            binding.llExtra.visibility = model.extra?.let {
                View.VISIBLE
            } ?: View.GONE

            // Tapping the row reports the container's id, with a 2000 ms debounce.
            binding.clContainer.setDebouncedClickListener({ view ->
                listener.onItem(model.id, view.id)
            }, 2_000, true)
            // initMenu runs on every bind, so the menu listeners capture the account the row now
            // shows.
            initMenu(model)
        }

    }

}
