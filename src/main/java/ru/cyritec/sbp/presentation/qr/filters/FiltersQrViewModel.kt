/*
 * Holds the filter being edited in the QR list filter sheet as LiveData. setFilter seeds it.
 * setCompanies and setTsp replace one list on currentFilter and post that same object again, so
 * observers re-render. Each setter posts from an IO coroutine, so observers and currentFilter see
 * the new value only after main-thread delivery.
 */
package ru.cyritec.sbp.presentation.qr.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.data.QrFilters
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersSheetViewModel

class FiltersQrViewModel: BaseFiltersSheetViewModel() {
    private val _filter = MutableLiveData<QrFilters>()
    private val defaultFilter = QrFilters()
    val filter: LiveData<QrFilters> get() = _filter

    /**
     * Ids of the chosen companies, used as the picker's preselection; empty when no list is
     * stored.
     */
    val selectedCompanies: List<String> get() =
        currentFilter.companies?.map { it.id } ?: emptyList()

    val selectedTsp: List<String> get() =
        currentFilter.tsps?.map { it.id } ?: emptyList()

    /**
     * Changes currentFilter in place and reposts it; values is copied into a new mutable list
     * first.
     */
    fun setCompanies(values: List<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _filter.postValue(
                    currentFilter.apply {
                        companies = values.toMutableList()
                    }
                )
            }catch (e: Exception) {
                // исключение игнорируется
            }
        }
    }

    /**
     * The given object itself is stored, so later edits through setCompanies, setTsp and the
     * sheet's onSave change the instance the caller passed in.
     */
    fun setFilter(filter: QrFilters) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _filter.postValue(filter)
            }catch (e: Exception) {
                // исключение игнорируется
            }
        }
    }

    fun setTsp(values: List<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _filter.postValue(
                    currentFilter.apply {
                        tsps = values.toMutableList()
                    }
                )
            }catch (e: Exception) {
                // исключение игнорируется
            }
        }
    }

    /**
     * Never null. With no value set, each read gives the same default QrFilters, so edits to it
     * are shared until a value is delivered.
     */
    val currentFilter: QrFilters get() = _filter.value ?: defaultFilter
}
