/*
 * Turns each OpItem list from upstream into History rows, newest first. The list is sorted by date
 * in place, then each item becomes one row of date text, name and joined status.
 */
package ru.cyritec.statement.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.base.util.DateUtil
import ru.cyritec.data_document.data.entities.OpItem
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem

class HistoryRowsFlow(
    private val upstream: Flow<MutableList<OpItem>>
) : Flow<List<BaseItem.History>> {
    override suspend fun collect(collector: FlowCollector<List<BaseItem.History>>) {
        upstream.collect(object : FlowCollector<MutableList<OpItem>> {
            override suspend fun emit(value: MutableList<OpItem>) {
                // Sorts the received list in place before mapping
                value.sortByDescending { it.date }

                // A null date sorts after every real date when sorting in descending order, so
                // such items come last and get an empty date string.
                val mapped: List<BaseItem.History> = value.map { item ->
                    val dateStr = item.date?.let { DateUtil.timeToddMMyyyyHHmmss(it) ?: "" } ?: ""
                    val name = item.subTitle.toString()
                    // Null entries are dropped and the rest are joined with single spaces, so
                    // ["Paid", null, "ok"] becomes "Paid ok".
                    val status = item.content.filterNotNull().joinToString(" ")

                    BaseItem.History(
                        dateStr,
                        name,
                        status
                    )
                }
                collector.emit(mapped)
            }
        })
    }
}
