/*
 * Holds the filter sheet's state: a LiveData with the FxHistoryFilters being edited and a separate
 * period LiveData that starts at Period.today. Reads go through getCurrentFilters, which falls
 * back to a default object when nothing was set. setPairs changes the held object and publishes it
 * again.
 */
package ru.cyritec.fx_online.presentation.fragment.history.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.filters.data.FxHistoryFilters
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersSheetViewModel

class FxFiltersViewModel(
    private val resourceHelper: ResourceHelper
) : BaseFiltersSheetViewModel() {
    private val _filters = MutableLiveData<FxHistoryFilters>()
    val filters: LiveData<FxHistoryFilters>
        get() = _filters

    fun setFilters(filters: FxHistoryFilters) {
        _filters.value = filters
    }

    fun updatePeriod(period: Period) {
        _mPeriod.value = period
    }

    /**
     * With no value set, each call builds a new default, so changes made to that returned object
     * are not kept.
     */
    fun getCurrentFilters(): FxHistoryFilters = _filters.value ?: FxHistoryFilters()
    fun getPairs() = getCurrentFilters().pairs
    fun getSelectedPairs(): List<String> {
        return getCurrentFilters().pairs?.map { it.id } ?: emptyList()
    }

    /**
     * The pairs are written into the current filters object at once, while the postValue
     * notification reaches observers later on the main thread.
     */
    fun setPairs(list: List<ItemFilterBase>?) {
        viewModelScope.launch {
            try {
                val filters = getCurrentFilters()
                filters.pairs = list?.toMutableList()
                _filters.postValue(filters)
            } catch (e: Exception) {
                // ignored
            }
        }
    }

    private val _mPeriod = MutableLiveData(Period.today)
    val mPeriod: LiveData<Period> get() = _mPeriod
}
