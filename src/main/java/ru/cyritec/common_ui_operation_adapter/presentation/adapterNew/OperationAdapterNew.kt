/*
 * Shows a list of BaseItem entries in a RecyclerView and tells the sticky header decoration which
 * rows are date headers and how to draw the pinned one. setItems replaces the whole backing list,
 * and every other method reads that list by position. Each item's type value picks the view holder
 * built in onCreateViewHolder, and the holder class in turn picks the item class cast to in
 * onBindViewHolder. Every item binds its own views and receives the one shared
 * OperationAccountListener. Stable ids are on, so ids come from the items themselves.
 */
package ru.cyritec.common_ui_operation_adapter.presentation.adapterNew

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.common_ui_operation_adapter.R
import ru.cyritec.common_ui_operation_adapter.databinding.FooterOperationBinding
import ru.cyritec.common_ui_operation_adapter.databinding.FooterProgressBinding
import ru.cyritec.common_ui_operation_adapter.databinding.ItemErrorWithImgOperationBinding
import ru.cyritec.common_ui_operation_adapter.databinding.ItemHeaderStatementBinding
import ru.cyritec.common_ui_operation_adapter.databinding.ItemOperationTotalBinding
import ru.cyritec.common_ui_operation_adapter.databinding.ItemProgressViewBinding
import ru.cyritec.common_ui_operation_adapter.databinding.ItemStatementOperationBinding
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.BaseItem
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.CircleProgressItem
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.DateHeaderItem
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.ErrorItem
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.InfoItem
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.MessageItem
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.SkeletonProgressItem
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.StatementItem
import ru.cyritec.mobile.kit.adapter.StickHeaderItemDecoration
import ru.cyritec.mobile.kit.utils.DisplayUtils.setMargin

class OperationAdapterNew(
    val listener: OperationAccountListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickHeaderItemDecoration.StickyHeaderInterface {

    /**
     * Sole data source for counts, types, ids, binding and header lookups; it changes only through
     * setItems.
     */
    private val items = arrayListOf<BaseItem<*>>()

    init {
        // With stable ids on, getItemId must give each item an id that differs from the other
        // items and stays the same for that item across setItems calls.
        setHasStableIds(true)
    }

    /**
     * Walks back from itemPosition to the nearest DateHeaderItem, including the item itself. For
     * example, with [Info, DateHeader, Statement, Statement], position 3 checks 3, 2 and 1 and
     * returns 1. If no header is found, it falls back to 0, even when item 0 is not a header.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var itemPos = itemPosition
        var headerPosition = 0
        do {
            if (this.isHeader(itemPos)) {
                headerPosition = itemPos
                break
            }
            itemPos -= 1
        } while (itemPos >= 0)
        return headerPosition
    }

    /**
     * Configures the pinned header view from the item at headerPosition; only DateHeaderItem and
     * InfoItem change the view.
     */
    override fun bindHeaderData(header: View?, headerPosition: Int) {
        val item = items[headerPosition]
        if (item is DateHeaderItem) {
            header?.run {
                header.setPadding(0, 0, 0, 0)
                // Each view's visibility is set explicitly, so a header view that the InfoItem
                // branch left GONE is shown again if it is reused.
                header.findViewById<ConstraintLayout>(R.id.headerRoot).visibility = View.VISIBLE
                header.findViewById<View>(R.id.vFullBg).visibility = View.VISIBLE
                header.findViewById<ImageView>(R.id.imgTop).visibility = View.VISIBLE
                header.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
                val vSep = header.findViewById<View>(R.id.vSep)
                vSep.setBackgroundResource(R.drawable.bg_shadow_choose_up)
                vSep.setMargin(0, 0, 0, 0)
                header.findViewById<TextView>(R.id.txtHeader).apply {
                    text = item.date
                    background = null
                }
            }
        }
        // Covers the fallback position 0 from getHeaderPositionForItem when it holds an InfoItem:
        // the header root is hidden instead of showing a date.
        if (item is InfoItem) {
            header?.findViewById<ConstraintLayout>(R.id.headerRoot)?.run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Only DateHeaderItem rows count as headers; itemPosition must be a valid index into items.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return items[itemPosition] is DateHeaderItem
    }

    /**
     * The same layout is used for every header position; it is the layout that
     * DateHeaderViewHolder's binding inflates.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.item_header_statement
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The value must equal the ordinal of one of the BaseItem.Types cases handled in
     * onCreateViewHolder, or view holder creation throws.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    /**
     * Maps a type ordinal to a binding and its holder class; onBindViewHolder relies on this
     * pairing to cast each item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            BaseItem.Types.SkeletonProgress.ordinal -> {
                SkeletonProgressViewHolder(ItemProgressViewBinding.inflate(inflater, parent, false))
            }
            BaseItem.Types.CircleProgress.ordinal -> {
                CircleProgressViewHolder(FooterProgressBinding.inflate(inflater, parent, false))
            }
            BaseItem.Types.Message.ordinal -> {
                MessageViewHolder(FooterOperationBinding.inflate(inflater, parent, false))
            }
            BaseItem.Types.Statement.ordinal -> {
                StatementViewHolder(
                    ItemStatementOperationBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            BaseItem.Types.Error.ordinal -> {
                ErrorViewHolder(
                    ItemErrorWithImgOperationBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            BaseItem.Types.Info.ordinal -> {
                InfoViewHolder(ItemOperationTotalBinding.inflate(inflater, parent, false))
            }
            BaseItem.Types.DateHeader.ordinal -> {
                DateHeaderViewHolder(ItemHeaderStatementBinding.inflate(inflater, parent, false))
            }
            else -> throw Exception("Unknown type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is read by holder.adapterPosition, but the position argument is what gets
        // passed on to bind.
        val item = items[holder.adapterPosition]
        // Each cast holds only if the item's type value matches its class; a mismatch throws a
        // ClassCastException.
        when (holder) {
            is SkeletonProgressViewHolder -> {
                (item as SkeletonProgressItem).bind(holder.binding, position, listener)
            }
            is CircleProgressViewHolder -> {
                (item as CircleProgressItem).bind(holder.binding, position, listener)
            }
            is MessageViewHolder -> {
                (item as MessageItem).bind(holder.binding, position, listener)
            }
            is StatementViewHolder -> {
                (item as StatementItem).bind(holder.binding, position, listener)
            }
            is InfoViewHolder -> {
                (item as InfoItem).bind(holder.binding, position, listener)
            }
            is ErrorViewHolder -> {
                (item as ErrorItem).bind(holder.binding, position, listener)
            }
            is DateHeaderViewHolder -> {
                (item as DateHeaderItem).bind(holder.binding, position, listener)
            }
        }
    }

    /**
     * The incoming list's elements are added to the adapter's own list, so later changes to
     * newItems do not reach the adapter.
     */
    fun setItems(newItems: List<BaseItem<*>>) {
        this.items.clear()
        this.items.addAll(newItems)
        // Every row is rebound, and sticky header lookups now see the new list.
        notifyDataSetChanged()
    }

    class SkeletonProgressViewHolder(val binding: ItemProgressViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    class CircleProgressViewHolder(val binding: FooterProgressBinding) :
        RecyclerView.ViewHolder(binding.root)

    class MessageViewHolder(val binding: FooterOperationBinding) :
        RecyclerView.ViewHolder(binding.root)

    class StatementViewHolder(val binding: ItemStatementOperationBinding) :
        RecyclerView.ViewHolder(binding.root)

    class InfoViewHolder(val binding: ItemOperationTotalBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ErrorViewHolder(val binding: ItemErrorWithImgOperationBinding) :
        RecyclerView.ViewHolder(binding.root)

    class DateHeaderViewHolder(val binding: ItemHeaderStatementBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Passed to each item's bind call; onItem also receives the row position and an integer type.
     */
    interface OperationAccountListener {
        fun onItem(operation: Operation, position: Int, type: Int)
        fun onDateClick()
    }
}
