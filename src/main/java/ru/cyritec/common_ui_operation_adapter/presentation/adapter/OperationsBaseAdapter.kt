/*
 * Shows typed rows as an operation feed grouped by day under a sticky header. Every list goes
 * through submitList, which drops any sends/signs count rows the caller passed and puts the
 * current countRows on top; updateItemOperationsCount rebuilds those rows and resubmits the stored
 * list. A view type is a TypeItem ordinal: onCreateViewHolder picks a holder for it, and
 * onBindViewHolder casts the row's payload to the type that holder expects. The sticky header of a
 * row is the first row in currentList with the same date string. Taps go to OperationListener with
 * the row id, a view id and a position.
 */
package ru.cyritec.common_ui_operation_adapter.presentation.adapter

import android.annotation.SuppressLint
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base_interfaces.fx_online.history.FxOperationItem
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.OperationItem
import ru.cyritec.base_interfaces.restriction.BaseRestrictionItem
import ru.cyritec.base_interfaces.transaction.OperationsCount
import ru.cyritec.common_ui_operation_adapter.R
import ru.cyritec.common_ui_operation_adapter.databinding.FooterOperationBinding
import ru.cyritec.common_ui_operation_adapter.databinding.FooterProgressBinding
import ru.cyritec.common_ui_operation_adapter.databinding.HeaderOperationsBinding
import ru.cyritec.common_ui_operation_adapter.databinding.ItemCardOperationBinding
import ru.cyritec.common_ui_operation_adapter.databinding.ItemErrorWithImgOperationBinding
import ru.cyritec.common_ui_operation_adapter.databinding.ItemFxOperationBinding
import ru.cyritec.common_ui_operation_adapter.databinding.ItemOperationBinding
import ru.cyritec.common_ui_operation_adapter.databinding.ItemProgressViewBinding
import ru.cyritec.common_ui_operation_adapter.databinding.ItemRestrictionBinding
import ru.cyritec.common_ui_operation_adapter.databinding.ItemSendsSignsBinding
import ru.cyritec.mobile.kit.adapter.StickyAdapter
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.shared_operation_extensions.getCardFormatStatus
import ru.cyritec.shared_operation_extensions.getColorCardSum
import ru.cyritec.shared_operation_extensions.getImage
import ru.cyritec.shared_operation_extensions.getImageCardStatus

/**
 * The operation feed shared by the company page, card operations, FX history and restrictions,
 * with a sticky date header. Rows are [BaseItem]s: ITEM holds an [OperationItem] (or a card
 * [Operation] when [isCard]), FX_HISTORY_ITEM an [FxOperationItem], RESTRICTION a
 * [BaseRestrictionItem], HEADER_SEND_SIGN a pair of a title string and a count.
 */
class OperationsBaseAdapter(
    private val isCard: Boolean = false,
    private val listener: OperationListener
) : StickyAdapter<OperationsBaseAdapter.HeaderHolder, RecyclerView.ViewHolder, BaseItem<Any>>(DiffUserCallback) {

    interface OperationListener {
        /** A row or one of its buttons was tapped: [action] is the view id (or the string id of a sends/signs row). */
        fun onItem(id: Long?, action: Int, position: Int) {}
        fun onRestrictionItem(item: BaseRestrictionItem, position: Int) {}
    }

    /** The last list handed in, without count rows: a newer list may still be in diffing, so [currentList] can be stale. */
    private var submitted: List<BaseItem<Any>> = emptyList()

    /** The "for send" and "for signature" rows at the top. */
    private var countRows: List<BaseItem<Any>> = emptyList()

    /** Replaces the "for send" and "for signature" rows at the top with the new counts; zero counts show no row. */
    fun updateItemOperationsCount(count: OperationsCount) {
        // Each pair is a string resource id and a count, which SendSignViewHolder reads back. For
        // example, 3 to send and 0 to sign leaves one row, (for_send, 3).
        countRows = listOf(R.string.for_send to count.totalForSending, R.string.for_signature to count.totalForSignature)
            .filter { it.second > 0 }
            .map { BaseItem<Any>(TypeItem.HEADER_SEND_SIGN, it) }
        // The stored list never holds count rows, so resubmitting it only swaps in the new ones.
        submitList(submitted)
    }

    /** Every list shown keeps the current count rows on top. */
    override fun submitList(list: List<BaseItem<Any>>?) {
        // Stripping count rows lets a caller pass currentList back, as removeOperationAt does,
        // without the rows appearing twice.
        submitted = list.orEmpty().filter { it.type != TypeItem.HEADER_SEND_SIGN }
        // A null list clears the whole feed, count rows included; it also empties submitted.
        super.submitList(if (list == null) null else countRows + submitted)
    }

    /**
     * The position indexes currentList, so the count rows on top are counted too.
     */
    fun removeOperationAt(position: Int) {
        // bindingAdapterPosition is -1 once a holder has left the adapter, so such positions end
        // here, as do stale ones.
        if (position !in currentList.indices) return
        submitList(currentList.filterIndexed { index, _ -> index != position })
    }

    /** The day a row belongs to, or null for rows without a date. */
    private fun dateOf(item: BaseItem<Any>?): String? = when (val data = item?.item) {
        is OperationItem -> data.date
        is Operation -> data.dataFormat
        is FxOperationItem -> data.date
        is BaseRestrictionItem -> data.date
        else -> null
    }

    /**
     * The header of a dated row is the first row with the same date. For rows [count row, A 01.02,
     * B 01.02, C 02.02], position 2 gives 1 and position 3 gives 3. A row without a date, such as
     * a count row or footer, gives -1.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        val date = dateOf(currentList.getOrNull(itemPosition)) ?: return -1
        // The scan goes through the whole list, and CardViewHolder runs it on each bind.
        return currentList.indexOfFirst { dateOf(it) == date }
    }

    /**
     * TypeItem ordinals are the view types, and onCreateViewHolder matches on the same ordinals.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): HeaderHolder =
        HeaderHolder(HeaderOperationsBinding.inflate(LayoutInflater.from(parent?.context), parent, false))

    /**
     * A headerPosition of -1 leaves the old text in place. The header shows only when headerView
     * is above zero.
     */
    override fun onBindHeaderViewHolder(holder: HeaderHolder, headerPosition: Int, headerView: Int) {
        with(holder.binding) {
            if (headerPosition != -1) {
                val data = getItem(headerPosition).item
                // Restriction rows format their date with the context, while other rows use the
                // text from dateOf.
                txtHeader.text = if (data is BaseRestrictionItem) data.getFormatDate(root.context) else dateOf(getItem(headerPosition))
            }
            val visible = headerView > 0
            txtHeader.isVisible = visible
            vSep.isVisible = visible
            imgTop.isVisible = visible
            clHeader.isVisible = visible
            // The top button reports no id, R.id.imgTop as the action, and the header position.
            imgTop.setOnClickListener { listener.onItem(null, R.id.imgTop, headerPosition) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The ITEM type takes the card layout when isCard is set, so a list can show only one
            // of the two kinds.
            TypeItem.ITEM.ordinal ->
                if (isCard) CardViewHolder(ItemCardOperationBinding.inflate(inflater, parent, false))
                else ItemViewHolder(ItemOperationBinding.inflate(inflater, parent, false))
            TypeItem.FX_HISTORY_ITEM.ordinal -> FxViewHolder(ItemFxOperationBinding.inflate(inflater, parent, false))
            TypeItem.RESTRICTION.ordinal -> RestrictionViewHolder(ItemRestrictionBinding.inflate(inflater, parent, false))
            TypeItem.HEADER_SEND_SIGN.ordinal -> SendSignViewHolder(ItemSendsSignsBinding.inflate(inflater, parent, false))
            // These three types share the footer layout; FooterViewHolder chooses the text from
            // the payload.
            TypeItem.FOOTER.ordinal, TypeItem.EMPTY.ordinal, TypeItem.MESSAGE.ordinal ->
                FooterViewHolder(FooterOperationBinding.inflate(inflater, parent, false))
            TypeItem.FOOTER_PROGRESS.ordinal -> SimpleViewHolder(FooterProgressBinding.inflate(inflater, parent, false).root)
            // Any other type, such as PROGRESS, falls to the progress holder.
            TypeItem.ERROR.ordinal -> ErrorViewHolder(ItemErrorWithImgOperationBinding.inflate(inflater, parent, false))
            else -> ProgressViewHolder(ItemProgressViewBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // SimpleViewHolder has no branch, so footer-progress rows are never bound. A payload of
        // another type than the holder expects skips binding.
        val data = getItem(position).item
        when (holder) {
            is ItemViewHolder -> (data as? OperationItem)?.let { holder.bind(it, position) }
            is CardViewHolder -> (data as? Operation)?.let { holder.bind(it, position) }
            is FxViewHolder -> (data as? FxOperationItem)?.let { holder.bind(it, position) }
            is RestrictionViewHolder -> (data as? BaseRestrictionItem)?.let { holder.bind(it, position) }
            is SendSignViewHolder -> (data as? Pair<*, *>)?.let { holder.bind(it, position) }
            is FooterViewHolder -> holder.bind(data, position)
            is ErrorViewHolder -> holder.bind(data)
            is ProgressViewHolder -> holder.bind()
        }
    }

    inner class ItemViewHolder(private val binding: ItemOperationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: OperationItem, position: Int) = with(binding) {
            txtDate.text = item.date
            txtDate.isVisible = item.showDate
            txtTitle.text = item.title
            txtContent.text = item.content
            txtSum.text = item.summ
            txtSum.setTextColor(ContextCompat.getColor(root.context, if (item.isIncoming) R.color.green_operation else R.color.text_root))
            txtStatus.text = item.status
            // A resource id of 0 means no image. The drawable is cleared so a recycled holder
            // drops its old image.
            if (item.imgType != 0) imgMain.setImageResource(item.imgType) else imgMain.setImageDrawable(null)
            if (item.imgStatus != 0) imgStatus.setImageResource(item.imgStatus) else imgStatus.setImageDrawable(null)
            imgAttachment.isVisible = item.isAttachment
            imgConnected.isVisible = item.isConnected
            // Here too a zero id clears the background left by the previous row.
            if (item.bgImg != 0) vBottom.setBackgroundResource(item.bgImg) else vBottom.background = null
            btnWithdraw.isVisible = item.showWithDraw
            (llLeft.children + llRight.children).forEach { button ->
                button.setDebouncedClickListener {
                    // The position is read at tap time, not bind time, so rows moved since the
                    // bind still report where they are.
                    listener.onItem(item.id, button.id, bindingAdapterPosition)
                    // After a swipe button is used, the swipe layout closes again.
                    swlMain.resetStatus()
                }
            }
            // The container's own view id lets the listener tell a row tap from a button tap.
            clContainer.setDebouncedClickListener { listener.onItem(item.id, it.id, bindingAdapterPosition) }
        }
    }

    inner class CardViewHolder(private val binding: ItemCardOperationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(operation: Operation, position: Int) = with(binding) {
            // The date shows on the first row of each day.
            txtDate.text = operation.dataFormat
            txtDate.isVisible = getHeaderPositionForItem(position) == position
            // When there is no contractor, the title falls back to the purpose.
            txtTitle.text = operation.contractor ?: operation.purpose
            txtStatus.text = operation.getCardFormatStatus(root.context)
            txtSum.text = operation.spannableSum
            txtSum.setTextColor(ContextCompat.getColor(root.context, operation.getColorCardSum()))
            imgMain.setImageResource(operation.getImage())
            imgStatus.setImageResource(operation.getImageCardStatus())
            // Unlike ItemViewHolder, this row reports the position it was bound at.
            clContainer.setDebouncedClickListener { listener.onItem(operation.id, it.id, position) }
        }
    }

    inner class FxViewHolder(private val binding: ItemFxOperationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FxOperationItem, position: Int) = with(binding) {
            tvFxDate.text = item.date
            tvFxDate.isVisible = item.showDate
            tvFxTitle.text = item.currencyPair
            tvFxSum.text = item.sumKt
            tvFxStatus.text = item.statusText
            ivFxStatus.setImageResource(item.statusImage)
            if (item.bgImg != 0) clFxContent.setBackgroundResource(item.bgImg)
            // The FX id becomes a Long to fit the shared listener.
            clFxContent.setDebouncedClickListener { listener.onItem(item.id.toLong(), it.id, position) }
        }
    }

    inner class RestrictionViewHolder(private val binding: ItemRestrictionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BaseRestrictionItem, position: Int) = with(binding) {
            tvDate.text = item.getFormatDate(root.context)
            tvDate.isVisible = item.showDate
            tvTitle.text = item.comment
            tvName.text = item.getBlockSourceName(root.context)
            tvSum.text = item.getSpannableAmount()
            if (item.bgImg != 0) clContent.setBackgroundResource(item.bgImg)
            // Restriction taps go to their own callback with the whole item instead of an id.
            clContent.setDebouncedClickListener { listener.onRestrictionItem(item, position) }
        }
    }

    inner class SendSignViewHolder(private val binding: ItemSendsSignsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(row: Pair<*, *>, position: Int) = with(binding) {
            // The first value is the string resource id set in updateItemOperationsCount. It is
            // also sent as the action, so the listener can tell the send row from the sign row.
            val title = row.first as Int
            tvForSignSendTitle.setText(title)
            txtForSignSend.text = row.second.toString()
            rlForSignSend.setDebouncedClickListener { listener.onItem(null, title, position) }
        }
    }

    inner class FooterViewHolder(private val binding: FooterOperationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: Any?, position: Int) = with(binding) {
            // An Int is a string resource id; a footer with a link opens the filters.
            txtMore.text = when (data) {
                is Int -> root.context.getString(data)
                is Spannable -> data
                is CharSequence -> data
                else -> null
            }
            // Taps report the text view's id with no item id.
            txtMore.setOnClickListener { listener.onItem(null, txtMore.id, position) }
        }
    }

    class ErrorViewHolder(private val binding: ItemErrorWithImgOperationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: Any?) {
            // An Int payload is a string resource id and a CharSequence is shown as it is. Any
            // other payload clears the text.
            binding.errorText.text = when (data) {
                is Int -> binding.root.context.getString(data)
                is CharSequence -> data
                else -> null
            }
        }
    }

    class ProgressViewHolder(private val binding: ItemProgressViewBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The animation starts again on each bind.
         */
        fun bind() = binding.progressView.startStopAnim(true)
    }

    class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class HeaderHolder(val binding: HeaderOperationsBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Row identity uses BaseItem equality, while content compares the type and the payload.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<BaseItem<Any>>() {
        override fun areItemsTheSame(oldItem: BaseItem<Any>, newItem: BaseItem<Any>): Boolean = oldItem == newItem

        /**
         * The payloads are typed Any, and the lint check flags equality on such types.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: BaseItem<Any>, newItem: BaseItem<Any>): Boolean =
            oldItem.type == newItem.type && oldItem.item == newItem.item
    }
}
