/*
 * Keeps the letters filter of a filter sheet in LiveData and updates it from the period, company
 * and whole-filter setters. Each setter takes currentFilter(), changes that object in place and
 * posts it back, so observers get the same instance again.
 */
package ru.cyritec.filters.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.data.LettersFilters
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersSheetViewModel

class FiltersLettersViewModel : BaseFiltersSheetViewModel() {
    private val _filter = MutableLiveData<LettersFilters>()
    private val defaultFilter = LettersFilters()
    val filter: LiveData<LettersFilters>
        get() = _filter

    override fun initPeriod(period: Period?) {
        // Run by the base setPeriod after the period is posted; writes the period into the filter.
        currentFilter().let { currentFilter ->
            currentFilter.period = period
            _filter.postValue(currentFilter)
        }
    }

    fun setCompanies(values: List<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                currentFilter().let {
                    it.companies = values.toMutableList()
                    _filter.postValue(it)
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Gives only company ids, or an empty list when companies is null.
     */
    fun getSelectedCompanies() = currentFilter().companies?.map { it.id } ?: emptyList()

    /**
     * Falls back to one shared default LettersFilters until a value is delivered. Setters mutate
     * whichever object this returns and then post it.
     */
    fun currentFilter() = _filter.value ?: defaultFilter

    fun setFilter(filter: LettersFilters) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // Posts the caller's object itself, so later setters mutate that instance.
                _filter.postValue(filter)
            } catch (_: Exception) {
            }
        }
    }
}
