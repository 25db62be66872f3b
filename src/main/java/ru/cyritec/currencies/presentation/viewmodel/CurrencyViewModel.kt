/*
 * Turns a list of Rate records into adapter rows for a currency rates screen. onLoadItems reads
 * the model, getList groups the rates by tp into tables that each start with a header, getSortList
 * orders each group, and getItem builds one colored row. A loading list is shown before each
 * replacing load. When nothing is left to show, the isError flag set in setBaseModel decides
 * between an error row and an empty-search row.
 */
package ru.cyritec.currencies.presentation.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base.ui.viewmodel.base.BaseItemsStateViewModel
import ru.cyritec.base_interfaces.currency.CurrencyHeader
import ru.cyritec.base_interfaces.currency.CurrencyItem
import ru.cyritec.currencies.R
import ru.cyritec.data_currency.data.entities.Rate

/**
 * The Context is kept as a field so getItem can resolve colors, which is why the lint warning
 * about static field leaks is suppressed.
 */
@SuppressLint("StaticFieldLeak")
class CurrencyViewModel (private val context: Context) : BaseItemsStateViewModel<Any, List<Rate>>() {

    /**
     * When there is nothing to show, onLoadItems uses this flag to pick the error list over the
     * empty list.
     */
    private var isError = false

    /**
     * A single ERROR row, shown in place of the empty list when isError is set.
     */
    private val error = listOf(
        BaseItem<Any>(TypeItem.ERROR)
    )

    init {
        // The screen starts in the loading state before any model arrives.
        showProgress()
    }

    /**
     * Builds one table row for a rate. The sign of dBuy or dSale picks both the text color and the
     * arrow icon for each value.
     */
    private fun getItem(rate: Rate, isLast: Boolean, isFirst: Boolean? = null): CurrencyItem {
        // The span colors the whole buy text by the sign of dBuy: positive gives green, negative
        // gives orange, zero gives the normal text color. A null buy stays null.
        val buy = rate.buy?.let {
            SpannableString(it).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, when {
                        rate.dBuy > 0 -> R.color.green_operation
                        rate.dBuy < 0 -> R.color.errorOrange
                        else -> R.color.text_root
                    })),
                    0, length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // The arrow follows the same sign rule as the color, so the color and the icon always
        // agree.
        val buyDrawable = when {
            rate.dBuy > 0 -> R.drawable.ic_currency_up
            rate.dBuy < 0 -> R.drawable.ic_currency_down
            else -> R.drawable.ic_currency_none
        }

        // The sale value uses the same color rule, driven by dSale instead.
        val sale = rate.sale?.let {
            SpannableString(it).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, when {
                        rate.dSale > 0 -> R.color.green_operation
                        rate.dSale < 0 -> R.color.errorOrange
                        else -> R.color.text_root
                    })),
                    0, length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        val saleDrawable = when {
            rate.dSale > 0 -> R.drawable.ic_currency_up
            rate.dSale < 0 -> R.drawable.ic_currency_down
            else -> R.drawable.ic_currency_none
        }

        // A non-null isFirst means a single-value row: only the buy value is shown, in the last column
        return CurrencyItem(
            code = buildString {
                // A basic of 100 puts "100 " before codeCorrect, while a basic of 1 or less shows
                // codeCorrect alone.
                if (rate.basic > 1) {
                    append("${rate.basic} ")
                }
                append(rate.codeCorrect)
            },
            name = rate.name,
            buy = if (isFirst != null) null else buy,
            sale = if (isFirst != null) buy else sale,
            imgBuy = if (isFirst != null) 0 else buyDrawable,
            imgSale = if (isFirst != null) buyDrawable else saleDrawable,
            bgImg = when {
                // The top background is used only when isFirst is true. A false isFirst falls
                // through, so a last row in a single-value table still gets the bottom background.
                isFirst == true -> R.drawable.bg_operation_item_top
                isLast -> R.drawable.bg_operation_item_bottom
                else -> R.drawable.bg_operation_item
            }
        )
    }

    private fun getList(data: List<Rate>?): List<BaseItem<Any>> {
        val list = mutableListOf<BaseItem<Any>>()

        // When any tp 1 rate exists, only the one-column table is built, and tp 2 and tp 5 rates
        // are left out.
        if (data.orEmpty().any { it.tp == 1 }) {
            val items = data.orEmpty().filter { it.tp == 1 }
            list.add(BaseItem(
                type = TypeItem.HEADER,
                item = CurrencyHeader(
                    0,
                    R.string.other_currency_title_name,
                    0,
                    R.string.other_currency_title_one
                )
            ))
            getSortList(items).run {
                forEach {
                    // isFirst is passed as a non-null value here, so every row takes the
                    // single-value layout in getItem, with the buy value in the last column.
                    list.add(BaseItem(TypeItem.ITEM, getItem(
                        rate = it,
                        isLast = indexOf(it) == size-1,
                        isFirst = list.size == 0
                    )))
                }
            }
        } else {
            // This header is added only when some tp 2 rate remains after sorting; the
            // same holds for tp 5 below.
            data?.filter { it.tp == 2 }?.takeIf { getSortList(it, true).isNotEmpty() }?.let { items ->
                list.add(BaseItem(
                    type = TypeItem.HEADER,
                    item = CurrencyHeader(
                        0,
                        R.string.other_currency_title_name,
                        R.string.other_currency_title_buy,
                        R.string.other_currency_title_sale
                    )
                ))
                getSortList(items, true).run {
                    // isLast compares the first index of an equal rate with the last position,
                    // which marks the final row for the bottom background.
                    forEach {
                        list.add(BaseItem(TypeItem.ITEM, getItem(
                            rate = it,
                            isLast = indexOf(it) == size-1
                        )))
                    }
                }
            }
            // tp 5 rows use the same two-column layout as tp 2, but their header adds a card
            // subtitle.
            data?.filter { it.tp == 5 }?.takeIf { getSortList(it).isNotEmpty() }?.let { items ->
                list.add(BaseItem(
                    type = TypeItem.HEADER,
                    item = CurrencyHeader(
                        R.string.other_currency_card_subtitle,
                        R.string.other_currency_title_name,
                        R.string.other_currency_title_buy,
                        R.string.other_currency_title_sale
                    )
                ))
                getSortList(items).run {
                    forEach {
                        list.add(BaseItem(TypeItem.ITEM, getItem(
                            rate = it,
                            isLast = indexOf(it) == size - 1
                        )))
                    }
                }
            }
        }

        // The list is empty when data is null or no group yields rows, and onLoadItems then shows
        // the error or empty list.
        return list
    }

    // USD and EUR rates first, then the remaining valid rates sorted by code
    private fun getSortList(items: List<Rate>, withConvers: Boolean = false): List<Rate> {
        val list = mutableListOf<Rate>()
        // USD and EUR each add at most their first match, and these are not checked against
        // isNoCorrect or isRusFrom.
        items.firstOrNull { it.isToUsd() }?.let {
            list.add(it)
        }
        items.firstOrNull { it.isToEur() }?.let {
            list.add(it)
        }
        // The remaining rates must pass isNoCorrect as false, must not be USD or EUR, and must
        // pass isRusFrom.
        list.addAll(
            items.filter { !it.isNoCorrect() && !it.isToUsd() && !it.isToEur() && it.isRusFrom() }
                .sortedBy { it.codeCorrect }
        )
        return list
    }

    /**
     * Takes the base empty list and swaps the first item's payload for the search-empty string.
     * Nothing changes if the base list has no items.
     */
    override val empty: List<BaseItem<Any>>
        get() = super.empty.apply {
            firstOrNull()?.item = R.string.currency_search_empty
        }

    /**
     * Uses the same header as the tp 1 table, so the loading state keeps that heading, followed by
     * a progress row with the bottom background.
     */
    override val progress: List<BaseItem<Any>>
        get() = listOf(
            BaseItem(
                type = TypeItem.HEADER,
                item = CurrencyHeader(
                    0,
                    R.string.other_currency_title_name,
                    0,
                    R.string.other_currency_title_one
                )
            ),
            BaseItem(TypeItem.PROGRESS, R.drawable.bg_operation_item_bottom)
        )

    override suspend fun onLoadItems(replace: Boolean) {
        // A replacing load first shows the progress list, so old rows are gone while the model is
        // read.
        if (replace) {
            setData(progress, true)
        }

        val data = getModel()
        // Only replacing loads switch to the error or empty list. An appending load with no data
        // falls through and hands an empty items list to setData.
        if (data.isNullOrEmpty() && replace) {
            setData(if (isError) error else empty, true)
            return
        }

        val items = getList(data)
        if (items.isEmpty() && replace) {
            setData(if (isError) error else empty, true)
            return
        }

        setData(items, 1, items.size, replace)
    }

    fun setBaseModel(model: List<Rate>, isError: Boolean) {
        // The flag is stored before the model is passed on, so a load that follows reads the flag
        // that matches this model.
        this.isError = isError
        super.setBaseModel(model)
    }

}
