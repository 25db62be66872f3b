/*
 * Shows a list of company groups in which each entry's TypeItem picks one of five layouts: a
 * bottom spacer, a company row, a group header, an empty-state message or a loading indicator.
 * getItemViewType turns the entry type into an ordinal, onCreateViewHolder builds the matching
 * holder from that same ordinal, and onBindViewHolder fills the header and company rows from a
 * GroupItem. Both header and row holders report taps to the one GroupCompanyListener given to the
 * adapter. Each tap passes the group's id, box and user together with the id of the tapped view.
 */
package ru.cyritec.main_page.presentation.adapter.company

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.adapter.BaseListAdapter
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.core.feature.app.extension.getDimension
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.ItemCompanyTopCompanyAccountBinding
import ru.cyritec.main_page.databinding.ItemCompanyTopCompanyBinding
import ru.cyritec.main_page.databinding.ItemCompanyTopCompanyGroupBinding
import ru.cyritec.main_page.databinding.ItemCompanyTopOutBinding
import ru.cyritec.main_page.presentation.entities.group.GroupItem
import ru.cyritec.mobile.kit.ui.progress.ProgressCompanyView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

/**
 * The listener is kept only so it can be handed to every HeaderHolder and ItemHolder this adapter
 * creates.
 */
class TopGroupCompanyAdapter(
    private val listener: GroupCompanyListener
) : BaseListAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * The view type is the TypeItem ordinal, and onCreateViewHolder matches on the same ordinals,
     * so the two methods must be changed together. Any type not listed here is shown as a progress
     * cell.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            TypeItem.ITEM -> TypeItem.ITEM.ordinal
            TypeItem.EMPTY -> TypeItem.EMPTY.ordinal
            TypeItem.HEADER -> TypeItem.HEADER.ordinal
            TypeItem.FOOTER -> TypeItem.FOOTER.ordinal
            TypeItem.PROGRESS -> TypeItem.PROGRESS.ordinal
            else -> TypeItem.PROGRESS.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing is bound when the entry's item is null, and footer and empty holders are never
        // bound. Header and item entries must carry a GroupItem, because the casts below throw
        // otherwise.
        getItem(position).item?.let {
            when (holder) {
                is ProgressViewHolder -> {
                    holder.bind()
                }
                is HeaderHolder -> {
                    holder.bind(it as GroupItem)
                }
                is ItemHolder -> {
                    holder.bind(it as GroupItem)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The footer needs no binding, so this holder only inflates its layout.
            TypeItem.FOOTER.ordinal -> {
                OutViewHolder(
                    ItemCompanyTopOutBinding.inflate(inflater, parent, false)
                )
            }
            TypeItem.ITEM.ordinal -> {
                ItemHolder(
                    ItemCompanyTopCompanyBinding.inflate(inflater, parent, false),
                    listener
                )
            }
            TypeItem.HEADER.ordinal -> {
                HeaderHolder(
                    ItemCompanyTopCompanyGroupBinding.inflate(inflater, parent, false),
                    listener
                )
            }
            TypeItem.EMPTY.ordinal -> {
                // The shared empty layout gets the group-specific message. If the layout has no
                // txtEmpty view, the safe call skips this and the layout's own text stays.
                BaseListAdapter.EmptyViewHolder(
                    inflater
                        .inflate(
                            R.layout.item_empty_data,
                            parent,
                            false
                        )
                )
                    .apply {
                        itemView.findViewById<TextView>(R.id.txtEmpty)?.let {
                            it.setText(R.string.company_select_group_empty)
                        }
                    }
            }
            else -> {
                // The progress view is built in code and starts animating at once. bind restarts
                // it again after recycling.
                ProgressViewHolder(
                    ProgressCompanyView(parent.context).apply {
                        startStopAnim(true)
                    }
                )
            }
        }
    }

    /**
     * Пустая ячейка в самом низу списка
     */
    class OutViewHolder(
        private val binding: ItemCompanyTopOutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

    }

    /**
     * Индикатор загрузки
     */
    class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A recycled progress view is reset to mode 0 and its animation is restarted, so the state
         * it had before is not carried over.
         */
        fun bind() {
            (itemView as ProgressCompanyView)
                .apply {
                    setMode(0)
                    startStopAnim(true)
                }
        }
    }

    class HeaderHolder(
        private val binding: ItemCompanyTopCompanyGroupBinding,
        private val listener: GroupCompanyListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: GroupItem) {
            binding.apply {
                // The arrow and the header area both send the same Triple. The listener tells them
                // apart by the view id, and only the header area's listener is debounced.
                vArrow.setOnClickListener {
                    listener.onItem(
                        Triple(model.id, model.box, model.user),
                        it.id
                    )
                }
                clHeader.setDebouncedClickListener {
                    listener.onItem(
                        Triple(model.id, model.box, model.user),
                        it.id
                    )
                }
                /** Назначить направление стрелки */
                vArrow.scaleY = if (model.isConstraintsOpen) {
                    // Open constraints keep the arrow as drawn, and closed constraints mirror it
                    // vertically with -1f.
                    1f
                } else {
                    -1f
                }
                /** Назначить название */
                tvTitle.text = model.name
                /** Назначить суммы */
                llSum.removeAllViews()
                // Rows are cleared first because holders are reused, so old sums would pile up
                // otherwise. Each string in sums becomes one row, and an empty list leaves llSum
                // empty.
                model.sums.forEach { accounts ->
                    val row = ItemCompanyTopCompanyAccountBinding
                        .inflate(
                            LayoutInflater.from(itemView.context),
                            llSum,
                            false
                        )
                        .apply {
                            account.text = accounts
                            // COMPLEX_UNIT_PX makes the resolved dimension value apply as pixels,
                            // with no further scaling.
                            account.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                itemView.context.getDimension(R.dimen.main_page_info_currency_text_size)
                            )
                            // Header sums use the larger text size at full opacity, while company
                            // rows use the small size at 0.6.
                            account.alpha = 1f
                        }
                    llSum.addView(row.root)
                }

            }
        }

    }

    class ItemHolder(
        private val binding: ItemCompanyTopCompanyBinding,
        private val listener: GroupCompanyListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: GroupItem) {
            binding.apply {
                // The background is set again on every bind, so a reused row never keeps another
                // background.
                itemView.setBackgroundResource(R.drawable.bg_cursor_trans)
                // Repeated taps on the row within a 1200 ms window are filtered, which is a longer
                // window than the header's default.
                clItem.setDebouncedClickListener({
                    listener.onItem(
                        Triple(model.id, model.box, model.user),
                        it.id
                    )
                }, 1200L)
                /** Назначить название */
                tvTitle.text = model.name
                /** Назначить суммы */
                llSum.removeAllViews()
                model.sums.forEach { accounts ->
                    val row = ItemCompanyTopCompanyAccountBinding
                        .inflate(
                            LayoutInflater.from(itemView.context),
                            llSum,
                            false
                        )
                        .apply {
                            account.text = accounts
                            account.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                itemView.context.getDimension(R.dimen.main_page_info_currency_small_text_size)
                            )
                            // Dimmed sums set company rows apart from the group header above them.
                            account.alpha = 0.6f
                        }
                    llSum.addView(row.root)
                }
                /** Корневая учетка или нет */
                tvRoot.isVisible = model.isRoot
                /** Есть ли у подразделения ограничения */
                imgWarning.isVisible = model.isConstraintsOpen
                /**
                 * Счётчик документов для подписи
                 * >0 - счётчик показан
                 * =0 - счётчик скрыт
                 */
                txtCount.isVisible = model.countForSign > 0
                // The text is set even while hidden. For example, countForSign 0 hides both views,
                // and 3 shows "3" together with txtForSubscribe.
                txtCount.text = model.countForSign.toString()
                /**
                 * Текст о документах для подписи
                 * >0 - текст показан
                 * =0 - текст скрыт
                 */
                txtForSubscribe.isVisible = model.countForSign > 0
            }
        }

    }

    /**
     * Implemented by the screen that owns the list. The Triple is always built in the order id,
     * box, user, and the Int is the Android id of the view that was tapped.
     */
    interface GroupCompanyListener {
        /**
         * Событие нажатия на строку организации
         */
        fun onItem(item: Triple<Long, Long, Long>, id: Int)
    }

}
