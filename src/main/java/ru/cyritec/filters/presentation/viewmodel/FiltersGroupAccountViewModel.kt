/*
 * Account-filter sheet model for group filters. setCompanies replaces the companies list on the
 * current filter on the IO dispatcher and posts that same object through _filter, and
 * getSelectedCompanies returns the ids of those companies.
 */
package ru.cyritec.filters.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.filters.data.FiltersGroupAccount
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersFewAccountSheetViewModel

class FiltersGroupAccountViewModel :
    BaseFiltersFewAccountSheetViewModel<FiltersGroupAccount>() {
    override fun setCompanies(values: List<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _filter.postValue(currentFilter().apply {
                    companies = values.toMutableList()
                })
            } catch (e: Exception) {
                // failures are ignored
            }
        }
    }

    /**
     * One shared default: while the base has no filter, every setCompanies call changes and posts
     * this same object.
     */
    private val defaultFilter = FiltersGroupAccount()

    override fun currentFilter(): FiltersGroupAccount = super.currentFilter() ?: defaultFilter

    override fun getSelectedCompanies(): List<String> {
        // Gives an empty list when companies is null.
        return currentFilter().companies?.map { it.id } ?: emptyList()
    }
}
