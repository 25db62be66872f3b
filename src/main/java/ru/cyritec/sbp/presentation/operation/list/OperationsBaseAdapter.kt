/*
 * Drives a sticky-header RecyclerView of payment operations held as BaseItem entries, choosing a
 * view holder from each entry's TypeItem ordinal. ITEM rows show an OperationItem and pass taps to
 * the operation callback, while footer, empty and message rows show text that becomes a filters
 * link only when it is a SpannableString. Sticky headers are located by searching the current list
 * for the first entry with the row's date, and that entry's date fills the header view. Callbacks
 * are read when a tap happens, so setting them after rows are bound still reaches those rows.
 */
package ru.cyritec.sbp.presentation.operation.list

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base_interfaces.operations.OperationItem
import ru.cyritec.common_ui_operation_adapter.databinding.FooterOperationBinding
import ru.cyritec.common_ui_operation_adapter.databinding.FooterProgressBinding
import ru.cyritec.common_ui_operation_adapter.databinding.ItemErrorWithImgOperationBinding
import ru.cyritec.mobile.kit.adapter.StickyAdapter
import ru.cyritec.mobile.kit.ui.progress.ProgressOperationsView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.ItemSbpOperationBinding
import ru.cyritec.uikit.databinding.ViewHeaderOperationsBinding

class OperationsBaseAdapter :
    StickyAdapter<OperationsBaseAdapter.HeaderHolder, RecyclerView.ViewHolder, BaseItem<Any>>(OperationsBaseAdapter.DiffUserCallback) {

    private var onClickOperation: ((OperationItem) -> Unit)? = null
    private var onClickFilters: (() -> Unit)? = null

    /**
     * First entry of type ITEM cast to OperationItem; null when there is none or its payload is
     * another type.
     */
    private val firstItem: OperationItem?
        get() = currentList.firstOrNull { it.type == TypeItem.ITEM }?.item as? OperationItem

    /**
     * Returns the index of the first entry whose date equals this row's date, so for rows 0–2
     * sharing one date, row 2 maps to 0. A row that is not an OperationItem has a null date and
     * matches the first entry that also lacks one. Any exception, such as an out-of-range
     * position, yields -1.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int = try {
        val headerView = getItem(itemPosition)
        val itemData = headerView?.item as? OperationItem

        currentList.indexOfFirst {
            (it.item as? OperationItem)?.date == itemData?.date
        }

    } catch (e: Exception) {
        -1
    }

    /**
     * The ordinal doubles as the view type, and onCreateViewHolder compares against the same
     * ordinals.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): HeaderHolder = HeaderHolder(
        binding = ViewHeaderOperationsBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
    )

    /**
     * FOOTER, EMPTY and MESSAGE share one footer layout; any type not listed gets a progress view
     * whose animation is started at creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when {
            viewType == TypeItem.ITEM.ordinal -> ItemViewHolder(
                ItemSbpOperationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            viewType == TypeItem.FOOTER.ordinal || viewType == TypeItem.EMPTY.ordinal || viewType == TypeItem.MESSAGE.ordinal -> EmptyViewHolder(
                FooterOperationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            viewType == TypeItem.FOOTER_PROGRESS.ordinal -> ProgressFooterViewHolder(
                FooterProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            viewType == TypeItem.ERROR.ordinal -> ErrorViewHolder(
                ItemErrorWithImgOperationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> ProgressViewHolder(ProgressOperationsView(parent.context).also { it.startStopAnim(true) })
        }
    }

    /**
     * Entries with a null payload are not bound, so a recycled holder keeps whatever it showed
     * before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).item?.let {
            when (holder) {
                is EmptyViewHolder -> holder.bind(it)
                is ItemViewHolder -> holder.bind(it)
                is ErrorViewHolder -> holder.bind(it)
                else -> (holder as ProgressViewHolder).bind()
            }
        }
    }

    /**
     * A headerPosition of -1 leaves the previous header text in place. If the header entry is not
     * an operation, the date of the first operation is shown instead. A headerView above zero
     * shows all four header views, otherwise all are hidden.
     */
    override fun onBindHeaderViewHolder(holder: HeaderHolder, headerPosition: Int, headerView: Int) {
        with(holder.binding) {
            if (headerPosition != -1) {
                val item = (getItem(headerPosition).item as? OperationItem) ?: firstItem
                txtHeader.setText(item?.date)
            }

            txtHeader.visibility = if (headerView > 0) View.VISIBLE else View.GONE
            vSep.visibility = if (headerView > 0) View.VISIBLE else View.GONE
            imgTop.visibility = if (headerView > 0) View.VISIBLE else View.GONE
            clHeader.visibility = if (headerView > 0) View.VISIBLE else View.GONE
        }
    }

    fun setOnClickFilters(onClickFilters: (() -> Unit)) {
        this.onClickFilters = onClickFilters
    }

    fun setOnClickOperation(onClickOperation: (OperationItem) -> Unit) {
        this.onClickOperation = onClickOperation
    }

    inner class ItemViewHolder(private val binding: ItemSbpOperationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Sum colour depends only on isIncoming. The click listener is set on every bind so a
         * recycled row reports the item it currently shows.
         */
        @SuppressLint("ResourceAsColor")
        fun bind(model: Any) {
            val item = (model as OperationItem)

            binding.txtDate.setText(item.date)
            binding.txtDate.isVisible = item.showDate
            binding.txtStatus.setText(item.status)
            val color = if (item.isIncoming) R.color.green_operation else R.color.text_root
            binding.txtSum.setText(item.summ)
            binding.txtSum.setTextColor(ContextCompat.getColor(binding.root.context, color))
            binding.txtStatus.setText(item.status)
            binding.txtTitle.setText(item.title)
            binding.imgMain.setImageResource(item.imgType)
            binding.imgStatus.setImageResource(item.imgStatus)
            binding.vBottom.setBackgroundResource(item.bgImg)

            binding.root.setDebouncedClickListener {
                onClickOperation?.invoke(item)
            }
        }
    }

    inner class EmptyViewHolder(private val binding: FooterOperationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * An Int is read as a string resource id; unsupported payload types clear the text.
         */
        fun bind(title: Any) {
            binding.txtMore.text = when (title) {
                is Int -> binding.txtMore.context.getString(title)
                is SpannableString -> title
                is Spannable -> title
                is String -> title
                else -> null
            }

            // Only SpannableString text becomes the filters link. Other text clears the listener
            // and clickability, so a recycled holder does not keep an earlier link.
            if (title is SpannableString) {
                binding.txtMore.setDebouncedClickListener {
                    onClickFilters?.invoke()
                }
            } else {
                binding.txtMore.setOnClickListener(null)
                binding.txtMore.isClickable = false
            }
        }
    }

    class ErrorViewHolder(private val binding: ItemErrorWithImgOperationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The payload is expected to be a string resource id.
         */
        fun bind(title: Any) {

            binding.errorText.setText(title as Int)
            binding.clRoot.setBackgroundColor(ContextCompat.getColor(binding.clRoot.context, R.color.empty_block))
        }
    }

    class ProgressFooterViewHolder(binding: FooterProgressBinding) : RecyclerView.ViewHolder(binding.root)

    class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Rebinding restarts the animation on a reused progress view.
         */
        fun bind() {
            (itemView as ProgressOperationsView).startStopAnim(true)
        }
    }

    class HeaderHolder(val binding: ViewHeaderOperationsBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * areItemsTheSame uses full BaseItem equality, so an entry whose content changed is treated as
     * a different item rather than an updated one.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<BaseItem<Any>>() {

        override fun areItemsTheSame(oldItem: BaseItem<Any>, newItem: BaseItem<Any>): Boolean {
            return oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: BaseItem<Any>, newItem: BaseItem<Any>): Boolean {
            // Contents match when both the type and the payload are equal.
            return (oldItem.type == newItem.type &&
                    oldItem.item == newItem.item)
        }
    }
}
