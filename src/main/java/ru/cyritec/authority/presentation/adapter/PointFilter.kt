/*
 * Filters a fixed list of points by a text query and the optional filterPoint settings, then hands
 * the result to the PointAdapter. Filter runs performFiltering off the main thread and then calls
 * publishResults, which posts the list to the adapter after a 2000 ms delay. filterPoint is read
 * each time filtering runs, and only for a non-empty query.
 */
package ru.cyritec.authority.presentation.adapter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.widget.Filter
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.base.data.database.point.PointData

class PointFilter(
    private val data: List<PointData>,
    private val adapter: PointAdapter,
) : Filter() {

    var filterPoint: FilterPoint? = null

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()
        val seq = constraint?.toString()
        // A null or empty query returns the whole list unchanged, without consulting filterPoint.
        if (seq.isNullOrEmpty()) {
            results.values = data
            results.count = data.size
        } else {
            val filter = filterPoint?.copy()
            // Without a filter the types list is empty, but it is then unused because every point
            // takes the text-only path.
            val typesList = filter?.getTypesList().orEmpty()
            val list = arrayListOf<PointData>()

            data.forEach {
                val prepare = if (filter == null) {
                    isContainsText(seq, it)
                } else when {
                    // Type 5 passes on text alone; if its text does not match it falls to the else
                    // branch, which rejects it for the same reason.
                    it.type == 5 && isContainsText(seq, it) -> true
                    // Example: a type 0 point listed in typesList, with isShowAtm true, empty
                    // inAtm and outAtm, and both day-and-night flags false, is kept when the text
                    // matches; with isWorkAmPm true it also needs dayAndNight.
                    typesList.contains(it.type) && it.type == 0 && filter.isShowAtm ->
                        isContainsText(seq, it)
                                && (filter.inAtm.isEmpty()
                                || filter.inAtm.isNotEmpty()
                                && it.cashIn
                                && it.currencyIn.containsAll(filter.inAtm)
                                ) && (filter.outAtm.isEmpty()
                                || filter.outAtm.isNotEmpty()
                                && it.currencyOut.containsAll(filter.outAtm)
                                ) && (!filter.isShowAmPmAtm
                                || filter.isShowAmPmAtm && it.dayAndNight)
                                && (!filter.isWorkAmPm
                                || filter.isWorkAmPm && it.dayAndNight)
                    else -> isContainsText(seq, it)
                            && it.type != 0
                            && typesList.contains(it.type)
                            && (!filter.isWorkAmPm
                            || filter.isWorkAmPm == it.dayAndNight
                            )
                }
                // Type 0 points that miss the ATM branch land in else, where the type != 0 check
                // drops them.
                if (prepare) {
                    list += it
                }
            }
            results.values = list
            results.count = list.size
        }
        return results
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        Handler(Looper.getMainLooper())
            .postDelayed({
                adapter.submitList(results.values as? List<PointData> ?: emptyList())
                adapter.notifyDataSetChanged()
            }, 2000)
    }

    /**
     * Case-insensitive substring search in the title or the address; only the query is trimmed.
     */
    private fun isContainsText(text: String, point: PointData): Boolean =
        point.title.contains(text.trim { it <= ' ' }, true)
                || point.address.contains(text.trim { it <= ' ' }, true)

}
