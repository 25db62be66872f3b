/*
 * Loads points of interest by group, filters them with the current FilterPoint and publishes them
 * as grouped lists for a map. onLoadItems reads each enabled group at the same time through
 * loadPart and readListForGroup. It flattens the result into the list data, posts the groups to
 * itemsMap, then rebuilds geoMap and newPointsMap keyed by getKey(). initMapPoints takes such
 * groups and adds them as placemarks to a clustered collection, filling pList and mapPoints
 * together so an index in one matches the other. getPointImg picks each icon from type and
 * partnerId, with a selected variant.
 */
package ru.cyritec.authority.presentation.viewmodel.map

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.internal.PlacemarkMapObjectBinding
import com.yandex.runtime.image.ImageProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ru.cyritec.authority.R
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.authority.data.getKey
import ru.cyritec.authority.util.MapObjects
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel

class MapsViewModel(appContext: Context) :
    BaseListViewModel<PointData, Pair<Double, Double>>() {

    /**
     * Each icon provider is created on first use, so drawables for groups that are never drawn are
     * not loaded.
     */
    private val imgAtmAlpha by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_alpha
        )
    }
    private val imgAtmAlphaSel by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_point_alpha
        )
    }

    private val imgAtmUnicredit by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_unicredit
        )
    }
    private val imgAtmUnicreditSel by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_point_unicredit
        )
    }
    private val imgAtmRaif by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_raiffeisen
        )
    }
    private val imgAtmRaifSel by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_point_raiffeisen
        )
    }
    private val imgAtm by lazy { ImageProvider.fromResource(appContext, R.drawable.ic_map_mkb) }
    private val imgAtmSel by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_point_mkb
        )
    }
    private val imgDep by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_department
        )
    }
    private val imgDepSel by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_point_department
        )
    }
    private val imgCasher by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_casher
        )
    }
    private val imgCasherSel by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_point_casher
        )
    }
    private val imgTerm by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_terminal
        )
    }
    private val imgTermSel by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_point_terminal
        )
    }
    private val imgUnknown by lazy {
        ImageProvider.fromResource(
            appContext,
            R.drawable.ic_map_unknown
        )
    }

    val imgPinMe by lazy {ImageProvider.fromResource(appContext, R.drawable.pin_me)}

    /**
     * The outer list has one entry per loaded group, with ATMs split into four partner groups;
     * each inner list keeps the distance order from readListForGroup.
     */
    private val _itemsMap = MutableLiveData<List<List<PointData>>>()
    val itemsMap: LiveData<List<List<PointData>>>
        get() = _itemsMap

    private val _filter = MutableLiveData<FilterPoint>()
    private val _moveTo = MutableLiveData<Point>()
    /**
     * Pairs the selected map object with the point found for its coordinate key, or null when none
     * is found.
     */
    private val _changePinSelected =
        MutableLiveData<Pair<MapObject, PointData?>>()

    /**
     * Maps a coordinate key to the ids of every point at that spot, so points sharing a location
     * are gathered under one key; it is rebuilt on each load.
     */
    var geoMap = hashMapOf<String, Set<String>>()
    /**
     * Maps a coordinate key to a point; when several points share a key, the last one written
     * stays.
     */
    val newPointsMap = hashMapOf<String, PointData>()
    /**
     * Placemarks in the same order as mapPoints; getMapObject relies on both lists being filled
     * together in initMapPoints.
     */
    val pList = mutableListOf<PlacemarkMapObject>()

    var mapPointSelected: MapObject? = null

    var pointSelected: Point? = null

    val mapPoints = mutableListOf<PointData>()

    /**
     * Finds the point's position in mapPoints and returns the placemark at the same position in
     * pList.
     */
    fun getMapObject(id: String): MapObject? {
        // Null for an id that has no placemark (indexOfFirst gives -1).
        val index = mapPoints.indexOfFirst { it.id == id }
        return pList.getOrNull(index)
    }

    fun getMapPointFromMap(key: String): PointData? {
        return newPointsMap[key]
    }

    /**
     * Loading starts as soon as a model is set, because the model supplies the lat and lng used to
     * sort by distance.
     */
    override suspend fun afterSetModel() {
        onLoadNext()
    }

    fun getChangePinSelected(): LiveData<Pair<MapObject, PointData?>> =
        _changePinSelected

    fun getFilter(): LiveData<FilterPoint> = _filter
    /**
     * Falls back to 0.0 when there is no model, so sorting then measures distance from 0,0.
     */
    private val lng: Double
        get() {
            val model = getModel()
            return model?.second ?: 0.0
        }
    private val lat: Double
        get() {
            val model = getModel()
            return model?.first ?: 0.0
        }

    fun initMapPoints(points: List<List<PointData>>, clsCollection: ClusterizedPlacemarkCollection?) {
        viewModelScope.launch{
            // Both lists are cleared first so that indexes restart at zero for the new set of
            // placemarks.
            pList.clear()
            mapPoints.clear()
            // A partner without ATMs (or all filtered out) gives an empty group, which has no first point.
            points.filter { it.isNotEmpty() }.forEach {
                // The whole group gets one icon, chosen from its first point; loadPart splits ATMs
                // by partnerId so that points in an ATM group share an icon.
                val placemarks = clsCollection?.addPlacemarks(it.map {
                    Point(
                        it.lat,
                        it.lng
                    )
                }, getPointImg(it.first()), IconStyle()) ?: arrayListOf()
                mapPoints.addAll(it)
                pList.addAll(placemarks)
            }
            // Clustering runs once, after every group is added, so clusters can mix points from
            // different groups.
            clsCollection?.clusterPlacemarks(60.0, 20)
            // Restores an earlier selection after a redraw by looking up the ids at its coordinate
            // key and posting the pair. Any exception, for example when the object is not a
            // PlacemarkMapObjectBinding, clears the selection instead.
            if (mapPointSelected != null) {
                try {
                    val key = (mapPointSelected as PlacemarkMapObjectBinding).geometry.getKey()
                    val pId = geoMap[key]?.first()
                    val pPoint = if (pId != null) newPointsMap[pId] else null
                    _changePinSelected.postValue(
                        Pair(
                            mapPointSelected!!,
                            pPoint
                        )
                    )
                } catch (ex: Exception) {
                    mapPointSelected = null
                }
            }
            changeState(Status.DONE, true)
        }
    }

    /**
     * Returns an empty list without reading anything when the group is disabled. For ATMs (type
     * 0), input currencies require cashIn plus every chosen currency, and output currencies must
     * all be supported. Either day-and-night flag drops ATMs that are not dayAndNight. Other types
     * only honour isWorkAmPm.
     */
    private suspend fun loadPart(type: Int, isLoad: Boolean = true, filter: FilterPoint): List<List<PointData>>{
        val items = arrayListOf<List<PointData>>()
        if (!isLoad) {
            return items
        }
        val list = readListForGroup(type).filter { p ->
            if (type == 0) {
                if (filter.inAtm?.isNotEmpty() == true) {
                    if (!p.cashIn || !p.currencyIn.containsAll(filter.inAtm!!)) {
                        return@filter false
                    }
                }
                if (filter.outAtm?.isNotEmpty() == true) {
                    if (!p.currencyOut.containsAll(filter.outAtm!!)) {
                        return@filter false
                    }
                }
                if (filter.isShowAmPmAtm && !p.dayAndNight) {
                    return@filter false
                }
                if (filter.isWorkAmPm && !p.dayAndNight) return@filter false
            } else {
                // Since isWorkAmPm is true here, this drops exactly the points that are not
                // dayAndNight, the same as the ATM check.
                if (filter.isWorkAmPm && filter.isWorkAmPm != p.dayAndNight)
                    return@filter false
            }
            true
        }
        if (type != 0) {
            items.add(list)
        } else {
            // ATMs come out as four lists in partner order 0, 3, 2, 1; an ATM with any other
            // partnerId is dropped.
            items.add(list.filter { it.partnerId == 0 })
            items.add(list.filter { it.partnerId == 3 })
            items.add(list.filter { it.partnerId == 2 })
            items.add(list.filter { it.partnerId == 1 })
        }
        return items
    }

    override suspend fun onLoadItems(replace: Boolean) {
      // The work runs in a separate coroutine on Dispatchers.Default, so this suspend function
      // returns before loading ends. Posting from here uses postValue, since setValue needs the
      // main thread.
      viewModelScope.launch(Dispatchers.Default){
          val filter = _filter.value ?: FilterPoint()
          clearData()
          if (_filter.value == null) {
              _filter.postValue(filter)
          }
          changeState(Status.LOADING, true)

          val items = arrayListOf<List<PointData>>()

          // Type 5 is passed isLoad = false, so its part is always empty.
          val walutcm = async{loadPart(5, false, filter)}
          val atm = async{loadPart(0, filter.isShowAtm, filter)}
          val depatment = async{loadPart(1, filter.isShowDepartment, filter)}
          val terminal = async{loadPart(2, filter.isShowTerminal, filter)}
          val basebranch = async{loadPart(4, filter.isShowCenter, filter)}
          val ofices = async{loadPart(3, filter.isShowOffices, filter)}


          // Awaiting in a fixed order keeps itemsMap stable whichever part finishes first. With
          // every group shown, the order is ATM partners 0, 3, 2, 1, then types 1, 2, 4 and 3.
          items.addAll(walutcm.await())
          items.addAll(atm.await())
          items.addAll(depatment.await())
          items.addAll(terminal.await())
          items.addAll(basebranch.await())
          items.addAll(ofices.await())

          setData(items.flatten().toMutableList(), true)
          // The state stays LOADING here; DONE is set only at the end of initMapPoints.
          changeState(Status.LOADING, true)

          _itemsMap.postValue(items)
          // Example: two points sharing key "k" with ids a and b give geoMap["k"] = {a, b} and
          // newPointsMap["k"] = the point with id b.
          async(Dispatchers.Default){
              geoMap.clear()
              newPointsMap.clear()
              items.forEach {
                  it.forEach {
                      // The cast holds because every set stored by this loop is created with
                      // mutableSetOf.
                      val set = geoMap[it.getKey()] as MutableSet<String>?
                      if (set != null) {
                          set.add(it.id)
                      } else {
                          geoMap[it.getKey()] = mutableSetOf(
                              it.id
                          )
                      }
                      newPointsMap[it.getKey()] = it
                  }
              }
          }.await()
      }
    }

    /**
     * Sorts nearest first by getBaseDistance from the model's lat and lng. Any exception while
     * sorting returns an empty list, so the whole group disappears.
     */
    private suspend fun readListForGroup(type: Int): List<PointData> {
        val pois = MapObjects.getList(type)
        return try {
            pois.sortedWith(Comparator { left, right ->
                compareValues(
                    left.getBaseDistance(
                        lat,
                        lng
                    ), right.getBaseDistance(
                        lat,
                        lng
                    )
                )
            })
        } catch (ex: Exception) {
            listOf()
        }
    }

    fun setFilter(filter: FilterPoint) {
        // Uses setValue, so this must be called on the main thread; reloadData then starts a load
        // that reads this new filter.
        _filter.value = filter
        reloadData()
    }

    /**
     * For ATMs, an unknown partnerId falls back to the default ATM icon. Types 2 and 4 share the
     * terminal icons. A null point or any other type gets imgUnknown, which has no selected
     * variant.
     */
    fun getPointImg(pd: PointData?, isSelected: Boolean = false) =
        when (pd?.type) {
            0 -> {
                when (pd.partnerId) {
                    1 -> if (isSelected) imgAtmAlphaSel else imgAtmAlpha
                    2 -> if (isSelected) imgAtmRaifSel else imgAtmRaif
                    3 -> if (isSelected) imgAtmUnicreditSel else imgAtmUnicredit
                    else -> if (isSelected) imgAtmSel else imgAtm
                }
            }
            1 -> if (isSelected) imgDepSel else imgDep
            3 -> if (isSelected) imgCasherSel else imgCasher
            2,
            4 -> if (isSelected) imgTermSel else imgTerm
            else -> imgUnknown
        }

    val moveTo: LiveData<Point>
        get() = _moveTo
}
