/*
 * Keeps the operation filter chosen on a filters sheet and publishes it through LiveData. Until
 * setFilter or a setter posts a value, reads fall back to one default QrOperationFilters. Setters
 * change the current instance in place and post that same instance. The getters read current ids
 * directly, so they see in-place changes before the posted value is delivered.
 */
package ru.cyritec.sbp.presentation.operation.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.data.QrOperationFilters
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersSheetViewModel

class FiltersOperationViewModel: BaseFiltersSheetViewModel() {

    private val _filter = MutableLiveData<QrOperationFilters>()
    /**
     * Setters mutate this object while _filter is still empty, so a later fallback returns the
     * mutated default rather than a blank one.
     */
    private val defaultFilter = QrOperationFilters()
    val filter: LiveData<QrOperationFilters> get() = _filter

    /**
     * Falls back to one shared default filter while none is set. Otherwise the setters below
     * change the instance held by _filter in place and post that same instance again.
     */
    val currentFilter: QrOperationFilters
        get() {
            val filter = _filter.value
            return filter?:defaultFilter
        }

    /**
     * Posts on the calling thread without a coroutine, and changes the caller's Period object
     * itself.
     */
    override fun initPeriod(period: Period?) {
        // A custom period (id -1) without an end date ends on its start date
        _filter.postValue(currentFilter.apply { this.period = period?.apply {
            if (this.id == -1L) if (this.to == null) this.to = this.from
        } })
    }

    /**
     * Swaps in the given instance, so later setters change this object.
     */
    fun setFilter(filter: QrOperationFilters){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _filter.postValue(filter)
            } catch (e: Exception) { }
        }
    }

    /**
     * toList copies the values, so later edits to the caller's mutable list do not reach the
     * filter.
     */
    fun setStatuses(values: MutableList<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _filter.postValue(currentFilter.apply { this.statuses = values.toList() })
            } catch (e: Exception) { }
        }
    }

    fun setTsp(values: MutableList<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _filter.postValue(currentFilter.apply { this.tsps = values.toList() })
            } catch (e: Exception) { }
        }
    }

    fun setCompanies(values: MutableList<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _filter.postValue(currentFilter.apply { this.companies = values.toList() })
            } catch (e: Exception) { }
        }
    }

    /**
     * Returns the ids of selected statuses, or an empty list when none are set.
     */
    fun getSelectedStatuses(): List<String> = currentFilter.statuses?.map { it.id } ?: emptyList()

    fun getSelectedTsp(): List<String> = currentFilter.tsps?.map { it.id } ?: emptyList()

    fun getSelectedCompanies(): List<String> = currentFilter.companies?.map { it.id } ?: emptyList()
}
