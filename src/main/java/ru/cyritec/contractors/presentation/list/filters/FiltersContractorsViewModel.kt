/*
 * Holds the filter sheet's selection as LiveData. Each setter reads the current ContractorFilters,
 * or a new empty one, and changes its list in place. It then assigns the same object back, so
 * observers of filter are notified of every change.
 */
package ru.cyritec.contractors.presentation.list.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.cyritec.filters.data.ContractorFilters
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersSheetViewModel

/** State of the contractors filter sheet: types, residence and the favourites flag. */
class FiltersContractorsViewModel : BaseFiltersSheetViewModel() {
    private val _filter = MutableLiveData<ContractorFilters>()
    val filter: LiveData<ContractorFilters>
        get() = _filter

    /**
     * Before any filter is set, this returns a fresh ContractorFilters. That object is stored only
     * when a setter assigns it.
     */
    fun getFilter() = _filter.value ?: ContractorFilters()

    fun setFilter(filter: ContractorFilters) {
        _filter.value = filter
    }

    fun setContractorType(values: List<ItemFilterBase>) {
        // The incoming list is copied into a new mutable list, so later changes to values do not
        // reach the filter.
        _filter.value = getFilter().also { it.types = values.toMutableList() }
    }

    fun setResidence(values: List<ItemFilterBase>) {
        _filter.value = getFilter().also { it.residence = values.toMutableList() }
    }

    /**
     * Returns the ids of the selected items. A null list gives an empty list.
     */
    fun getSelectedContractorType() = getFilter().types?.map { it.id } ?: emptyList()

    fun getSelectedResidence() = getFilter().residence?.map { it.id } ?: emptyList()
}
