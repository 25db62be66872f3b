/*
 * Loads the FX operation history for the active filters and turns it into adapter rows grouped by
 * day, with an optional text search over the loaded data. updateFilters stores changed filters and
 * calls loadHistory. loadHistory builds a request from those filters and collects the repository
 * flow into respItems. The result then goes through onHistory, or through onSearch first when a
 * query is set, and ends up in historyList. The shared state is _filters, searchQuery and
 * respItems, so a search runs again over the cached response without a new request.
 */
package ru.cyritec.fx_online.presentation.fragment.history

import android.app.Application
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.fx_online.history.FxOperation
import ru.cyritec.base_interfaces.fx_online.history.FxOperationItem
import ru.cyritec.base_interfaces.wrapper.LoadableData
import ru.cyritec.filters.data.FxHistoryFilters
import ru.cyritec.filters.data.Period
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.data.entities.FxHistoryRequestBody
import ru.cyritec.mobile.kit.utils.TextUtils

class FxHistoryViewModel(private val app: Application,
                         private val fxRepo: FxOnlineRepoImpl,
                         private val resourceHelper: ResourceHelper) : AndroidViewModel(app) {

    /**
     * Starts as true, so observers see a loading state before the first request finishes.
     */
    private val _onLoading = MutableLiveData(true)
    val onLoading: LiveData<Boolean> = _onLoading
    private val _onError = MutableLiveData<Throwable>()
    val onError: LiveData<Throwable> = _onError

    /**
     * Unfiltered response of the last successful load, which searches run against.
     */
    private val respItems = MutableLiveData<List<FxOperation>>(mutableListOf())
    private val _historyList = MutableLiveData<List<BaseItem<Any?>>>(mutableListOf())
    val historyList: MutableLiveData<List<BaseItem<Any?>>> = _historyList

    private val _filters = MutableLiveData<FxHistoryFilters>()
    val filters: LiveData<FxHistoryFilters> = _filters
    /**
     * Falls back to a fresh FxHistoryFilters instance when no filters have been set yet.
     */
    val currentFilters: FxHistoryFilters
        get() = _filters.value ?: FxHistoryFilters()

    private var searchQuery: String = ""

    /**
     * A null id never matches, so the result is null.
     */
    fun getItem(id: Long?): FxOperation? = respItems.value?.firstOrNull { id != null && it.id.toLong() == id }

    /**
     * Searches the built rows instead of the raw response. With a null id, the first row whose
     * item is not an FxOperationItem matches, such as the trailing EMPTY row.
     */
    fun getItemBase(id: Long?): Any? = _historyList.value?.firstOrNull { (it.item as? FxOperationItem)?.id?.toLong() == id }?.item

    private fun onHistory(list: List<FxOperation>) {
        // Newest operations come first, so day groups run from latest to earliest.
        val sorted = list.sortedByDescending { DateUtil.parseYYYYMMddTHHmmssToMilliseconds(it.createDate) }
        val historyList = mutableListOf<BaseItem<Any?>>()
        historyList.addAll(sorted.map { item ->
            val index = sorted.indexOf(item)
            val prev = sorted.getOrNull(index - 1)
            val next = sorted.getOrNull(index + 1)
            // firstItem and lastItem mark the edges of a same-day group, so each row knows whether
            // it opens or closes its day block.
            val firstItem = !item.isSameDay(prev)
            val lastItem = next == null || !item.isSameDay(next)
            BaseItem(TypeItem.FX_HISTORY_ITEM, item.toListItem(app.applicationContext, firstItem, lastItem, prev, next))
        })
        // A trailing EMPTY row is always added. Its text changes when there are no operations.
        historyList.add(BaseItem(TypeItem.EMPTY, getEmptyText(isEmpty = sorted.isEmpty())))
        // postValue is used because this runs on the IO dispatcher from the collect block.
        _historyList.postValue(historyList)
    }

    fun updateSearchQuery(query: String) {
        searchQuery = query
        onSearch()
    }

    private fun onSearch() {
        // An empty query shows the whole cached response unfiltered.
        if (searchQuery.isEmpty()) {
            onHistory(respItems.value ?: emptyList())
            return
        }

        // Only the kt currency and sum text is matched, ignoring case. The query is also tried
        // with dots turned into commas, so "1.5" matches "1,5".
        val searched = respItems.value?.filter {
            val kt = CurrencyUtil.getFullSumName(it.currencyKt, it.sumKt)
            CurrencyUtil.getFullSumName(it.currencyDt, it.sumDt)

            kt.contains(searchQuery, true)
                    || kt.contains(searchQuery.replace(".", ","), true)
        }
        // When nothing has loaded yet, respItems is null and the list is left unchanged.
        searched?.let { onHistory(it) }
    }


    /**
     * Returns either a string resource id or a spannable in which the period word is coloured
     * mainRed.
     */
    private fun getEmptyText(isError: Boolean = false, isEmpty: Boolean = false): Any {
        // Elvis binds tighter than ">", so this reads (count ?: 0) > 0. An empty result with any
        // active filter shows the no-operation text before the search or period messages.
        if (isEmpty && (_filters.value?.calculateCount() ?: 0 > 0)) return R.string.operations_items_no_operation
        return when {
            searchQuery.isNotEmpty() && isEmpty -> R.string.operations_items_nothing_found
            isError -> R.string.operations_items_error
            // Period ids 0 and -1 get the generic "selected period" wording.
            filters.value?.period?.id == 0L || filters.value?.period?.id == -1L -> {
                with(TextUtils) { "${app.getString(R.string.showing_trx_for)} ${app.getString(R.string.selected_period).lowercase(DateUtil.locale)}".toSpannable(
                    app.getString(R.string.selected_period).lowercase(DateUtil.locale),
                    ContextCompat.getColor(app, R.color.mainRed)
                ) }
            }
            else -> {
                // The period name is used as a string resource id and defaults to today.
                val period = filters.value?.period?.name ?: R.string.today
                with(TextUtils) { "${app.getString(R.string.showing_trx_for)} ${app.getString(period).lowercase(DateUtil.locale)}".toSpannable(
                    app.getString(period).lowercase(DateUtil.locale),
                    ContextCompat.getColor(app, R.color.mainRed)
                ) }
            }
        }
    }


    private fun getPairsFilter(): List<String> {
        // Sends every pair from the resource array when there are no filters or the pair list is
        // empty.
        val default = resourceHelper.getStringArray(R.array.filters_currency_pair).toList()
        if (filters.value == null) return default
        return filters.value?.pairs?.takeIf { item -> item.isNotEmpty() }?.map { it.name }
            ?: default
    }

    private companion object {
        /**
         * Sent as documentType in every history request.
         */
        const val ID_ALL_FILTER = 3200
    }

    fun updateFilters(filters: FxHistoryFilters) {
        Log.d("FX:HistoryViewModel", "updateFilters: $filters")
        viewModelScope.launch(Dispatchers.Default) {
            // Equal filters skip the reload, so repeated updates with the same filters do not
            // trigger new requests.
            if (_filters.value != null && _filters.value == filters) {
                Log.d("FX:HistoryViewModel", "filters is equal")
                return@launch
            }
            Log.d("FX:HistoryViewModel", "filters is not equal: load data")
            _filters.postValue(filters)
            // loadHistory sets LiveData values directly, so it has to run on the main thread.
            withContext(Dispatchers.Main) {
                loadHistory()
            }
        }
    }

    fun loadHistory() {
        Log.d("FX:HistoryViewModel", "loadHistory call")
        // Uses setValue, so the caller must be on the main thread.
        _onLoading.value = true
        // Replaces the list with a single progress row while the request runs.
        _historyList.value = mutableListOf<BaseItem<Any?>>().apply {
            add(BaseItem(TypeItem.PROGRESS, R.drawable.bg_operation_item_bottom))
        }
        viewModelScope.launch(Dispatchers.IO) {
            // A custom startFrom/endTo wins over the period's from/to. Without a period, today's
            // range is used.
            val startFrom =
                filters.value?.period?.startFrom
                    ?: filters.value?.period?.from ?: Period.today.from
            val endTo =
                filters.value?.period?.endTo
                    ?: filters.value?.period?.to ?: Period.today.to
            val reqBody = FxHistoryRequestBody(
                documentType = ID_ALL_FILTER,
                beginDate = startFrom!!,
                endDate = endTo!!,
                sumDtFrom = filters.value?.amountFrom,
                sumDtTo = filters.value?.amountTo,
                side = filters.value?.getSide(),
                currencyPairs = getPairsFilter()
            )
            Log.d("FX:HistoryViewModel", "loadHistory request: $reqBody")
            fxRepo.loadHistory(reqBody)
                .catch {
                    if (it is LoadableData.ApiException) {
                        Log.d("FX:HistoryViewModel","loadHistory - catch block ApiException: ${it.errorCode}: ${it.errorMessage}")
                    } else Log.d("FX:HistoryViewModel","loadHistory - catch block exception: ${it.message}")
                    _onError.postValue(it)
                }
                .onCompletion { _onLoading.postValue(false) }
                .collect {
                    Log.d("FX:HistoryViewModel","loadHistory collect block: $it")
                    // respItems is set on the main thread before the next step, so onSearch
                    // filters the new data.
                    withContext(Dispatchers.Main) {
                        respItems.value = it.toMutableList()
                    }
                    // An active query is applied again to the fresh response.
                    if (searchQuery.isEmpty()) onHistory(it)  else onSearch()

                }
        }
    }

}
