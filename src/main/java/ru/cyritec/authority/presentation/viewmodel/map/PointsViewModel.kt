/*
 * Builds the list of map points for a model triple of mode, latitude and longitude, using filters
 * kept in Prefs. Loading reads the saved filters, publishes them through getFilter, filters the
 * points in mode 0 only, sorts them by distance from the given position and passes the result to
 * setData. setFilter saves the filters and reloads, while clearFilters only removes the saved
 * filters.
 */
package ru.cyritec.authority.presentation.viewmodel.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.authority.util.MapObjects
import ru.cyritec.authority.util.clearPointFilters
import ru.cyritec.authority.util.getPointFilters
import ru.cyritec.authority.util.putPointFilters
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel

class PointsViewModel(
    private val db: DBHelper,
    private val prefs: Prefs,
) : BaseListViewModel<PointData, Triple<Int, Double, Double>>() {

    /**
     * Holds the last filters that were read during a load; it is exposed read-only through
     * getFilter.
     */
    private val _filter = MutableLiveData<FilterPoint>()

    /**
     * Waits 500 ms after the model is set, then starts the inherited onLoadNext.
     */
    override suspend fun afterSetModel() {
        delay(500)
        onLoadNext()
    }

    /**
     * Clears only the stored filters; the list and the published filter stay as they are until the
     * next load.
     */
    fun clearFilters() {
        prefs.clearPointFilters()
    }

    /**
     * Data is cleared before the model is checked, so a null model leaves the list empty.
     */
    override suspend fun onLoadItems(replace: Boolean) {
        val filters = prefs.getPointFilters()
        clearData()
        // postValue allows this to publish from a background thread.
        _filter.postValue(filters)
        val model = getModel()
        if (model != null) {
            val all = model.first
            val lat = model.second
            val lng = model.third
            val points = MapObjects.getList(all)
            val shownPoints = if (all == 0) {
                points.filter {
                    // The currency check runs only when both the filter and the point have
                    // currencies. The point must contain every filtered code: for filter {RUR,
                    // USD}, [RUR, USD, EUR] matches 2 of 2 and stays, while [RUR] matches 1 of 2
                    // and is dropped.
                    if (!(filters.inAtm.isNullOrEmpty() || it.currencyIn.isNullOrEmpty())) {
                        if (filters.inAtm.isNullOrEmpty() || it.currencyIn.filter { currency ->
                                filters.inAtm?.contains(currency) == true
                            }.size != filters.inAtm?.size) return@filter false
                    }
                    if (!(filters.outAtm.isNullOrEmpty() || it.currencyOut.isNullOrEmpty())) {
                        if (filters.outAtm.isNullOrEmpty() || it.currencyOut.filter { currency ->
                                filters.outAtm?.contains(currency) == true
                            }.size != filters.outAtm?.size) return@filter false
                    }
                    // With the round-the-clock filter on, only points whose dayAndNight is true
                    // remain; with it off, this check is skipped.
                    if (filters.isShowAmPmAtm) {
                        if (filters.isShowAmPmAtm != it.dayAndNight) return@filter false
                    }
                    true
                }.sortedBy { it.getBaseDistance(lat, lng) }
            } else {
                // In any mode other than 0, points are only sorted, nearest first, and no filter
                // is applied.
                points.sortedBy { it.getBaseDistance(lat, lng) }
            }.toMutableList()
            setData(shownPoints, replace)
        }
    }

    /**
     * Saves the filter first, so the reload reads it back from prefs and replaces the current
     * list.
     */
    fun setFilter(filter: FilterPoint) {
        prefs.putPointFilters(filter)
        viewModelScope.launch {
            onLoadItems(true)
        }
    }

    fun getFilter(): LiveData<FilterPoint> {
        return _filter
    }
}
