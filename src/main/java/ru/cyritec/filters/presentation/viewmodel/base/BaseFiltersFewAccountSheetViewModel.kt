/*
 * Extends the account sheet view model with account and currency selections for FiltersFewAccount
 * filters. Getters return only the ids of the chosen items, empty when the list or filter is null;
 * setters copy the given list into the current filter on a background coroutine and post that same
 * object, swallowing any exception.
 */
package ru.cyritec.filters.presentation.viewmodel.base

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.DI
import ru.cyritec.base.KodeinDI
import ru.cyritec.filters.data.FiltersFewAccount
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.di.filtersPagesModule

abstract class BaseFiltersFewAccountSheetViewModel<T : FiltersFewAccount> : BaseFiltersAccountSheetViewModel<T>() {
    /**
     * Declares the same DI setup as the parent again: the app container plus filtersPagesModule.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
    }

    override fun getSelectedAccounts(): List<String> = currentFilter()?.accounts?.map { it.id } ?: emptyList()

    override fun getSelectedCurrencies(): List<String> = currentFilter()?.currencies?.map { it.id } ?: emptyList()

    override fun setAccounts(values: List<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                _filter.postValue(currentFilter()?.let {
                    it.accounts = values.toMutableList()
                    it
                })
            } catch (_: Exception) {
            }
        }
    }

    override fun setCurrencies(values: List<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                _filter.postValue(currentFilter()?.let {
                    it.currencies = values.toMutableList()
                    it
                })
            } catch (_: Exception) {
            }
        }
    }
}
