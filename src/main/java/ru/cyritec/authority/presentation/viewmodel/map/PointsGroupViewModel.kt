/*
 * Builds the map's point list, grouped by category. Points come from MapObjects, sorted by
 * distance to the current MapObjects position, and are filtered by the FilterPoint in filter.
 * Results are published twice: as PointGroup previews through setData, and as the unfiltered list
 * through itemsFull. onLoadItems resets the shared itemsFullList, runs loadPart for categories 0
 * to 3 at the same time, and then awaits them in a fixed order. loadPart adds every category's
 * points to itemsFullList and returns only the filtered ones. setFilter swaps the filter and
 * reloads through the base class.
 */
package ru.cyritec.authority.presentation.viewmodel.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.authority.data.PointGroup
import ru.cyritec.authority.util.MapObjects
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel

class PointsGroupViewModel : BaseListViewModel<PointGroup, Nothing>() {

    /**
     * Rebuilt on each load: it is cleared in onLoadItems and then filled by readListForGroup(5)
     * and by every loadPart call.
     */
    private var itemsFullList: MutableList<PointData> = mutableListOf()

    private val _itemsFull: MutableLiveData<List<PointData>> = MutableLiveData()
    val itemsFull: LiveData<List<PointData>> = _itemsFull

    private val _filter: MutableLiveData<FilterPoint> = MutableLiveData()
    val filter: LiveData<FilterPoint> = _filter

    private val lat: Double
        get() = MapObjects.lat

    private val lng: Double
        get() = MapObjects.lng

    override suspend fun onLoadItems(replace: Boolean) {
        viewModelScope.launch {

            // A snapshot taken once, so every flag passed to loadPart below comes from the same
            // filter.
            val filter = _filter.value ?: FilterPoint()

            // Cleared in this coroutine, before the groups are set: clearData() would clear on
            // another thread, possibly after them.
            clearItems()

            if (_filter.value == null) {
                _filter.postValue(filter)
            }
            itemsFullList.clear()
            // Type 5 holds every point; types 0..3 are loaded as separate groups below
            itemsFullList.addAll(readListForGroup(5))
            val bankPointsDeferred = async {
                loadPart(0, filter.isShowAtm, replace = replace)
            }
            val dofficePointsDeferred = async {
                loadPart(1, filter.isShowDepartment)
            }
            val paymentPointsDeferred = async {
                loadPart(2, filter.isShowTerminal)
            }
            val taxPointsDeferred = async {
                loadPart(3, filter.isShowOffices)
            }
            // Awaiting in the order 0, 1, 2, 3 fixes the group order, whichever load finishes
            // first. A category whose list is empty adds no group.
            val pointList = mutableListOf<PointGroup>()
            bankPointsDeferred.await().run {
                if (isNotEmpty()) {
                    pointList.addAll(readGroup(0, this))
                }
            }
            dofficePointsDeferred.await().run {
                if (isNotEmpty()) {
                    pointList.addAll(readGroup(1, this))
                }
            }
            paymentPointsDeferred.await().run {
                if (isNotEmpty()) {
                    pointList.addAll(readGroup(2, this))
                }
            }
            taxPointsDeferred.await().run {
                if (isNotEmpty()) {
                    pointList.addAll(readGroup(3, this))
                }
            }
            _itemsFull.postValue(itemsFullList)
            setData(pointList)
            changeState(Status.DONE, false)
        }
    }

    /**
     * Assigns the value synchronously, so loadPart in the reload that follows reads the new
     * filter.
     */
    fun setFilter(filter: FilterPoint) {
        this._filter.value = filter
        reloadData()
    }

    /**
     * Keeps the whole count but only the first three points as a preview. For example, 7 points
     * give count 7 and three items. Type 5 is never cut down.
     */
    private suspend fun readGroup(type: Int, list: List<PointData>) =
        listOf(
            PointGroup(
                type,
                list.size,
                if (list.size > 3 && type != 5) {
                    list.subList(0, 3)
                } else {
                    list
                }
            )
        )

    internal suspend fun loadPart(type: Int, isLoad: Boolean = true, replace: Boolean = false): List<PointData> {
        val list = readListForGroup(type)
        // Added before the isLoad check, so hidden categories still reach itemsFull.
        itemsFullList.addAll(list)

        if (!isLoad) return emptyList()

        val filter = _filter.value ?: FilterPoint()
        var listItems: MutableList<PointData> = mutableListOf()

        // For type 0, each set condition must hold. inAtm needs cashIn plus every listed currency
        // in currencyIn. outAtm needs every listed currency in currencyOut. isShowAmPmAtm or
        // isWorkAmPm needs dayAndNight.
        if (type == 0) {
            listItems = list.filter {
                var isValid = true

                if (!filter.inAtm.isNullOrEmpty()) {
                    isValid = !filter.inAtm.isNullOrEmpty() && it.cashIn && it.currencyIn.containsAll(filter.inAtm!!)
                }

                if (!filter.outAtm.isNullOrEmpty()) {
                    isValid = isValid && !filter.outAtm.isNullOrEmpty() && it.currencyOut.containsAll(filter.outAtm!!)
                }

                if (filter.isShowAmPmAtm) {
                    isValid = isValid && (!filter.isShowAmPmAtm || filter.isShowAmPmAtm && it.dayAndNight)
                }

                if (filter.isWorkAmPm) {
                    isValid = isValid && (!filter.isWorkAmPm || filter.isWorkAmPm && it.dayAndNight)
                }

                isValid
            }.toMutableList()
        } else {
            list.forEach {
                // For other types, only isWorkAmPm applies: when it is set, points without
                // dayAndNight are dropped.
                if (!(filter.isWorkAmPm && filter.isWorkAmPm != it.dayAndNight)) {
                    listItems.add(it)
                }
            }
        }

        return listItems
    }

    /**
     * Sorted in ascending distance from lat and lng, which are read from MapObjects at the time of
     * the call.
     */
    private suspend fun readListForGroup(type: Int): List<PointData> {
        return MapObjects.getList(type)
            .sortedBy { it.getBaseDistance(lat, lng) }
    }

    /**
     * Starts the first load once the model is set.
     */
    override suspend fun afterSetModel() {
        onLoadNext()
    }
}
