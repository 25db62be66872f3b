/*
 * Adds the type selection to the status sheet view model for filters of type FilterSingleAccount,
 * reading and writing it on the filter held in _filter. It builds its own DI container that
 * extends the app container and imports filtersPagesModule.
 */
package ru.cyritec.filters.presentation.viewmodel.base

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.DI
import ru.cyritec.base.KodeinDI
import ru.cyritec.filters.data.FilterSingleAccount
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.di.filtersPagesModule

abstract class BaseFiltersAccountSheetViewModel<T : FilterSingleAccount> : BaseFiltersStatusSheetViewModel<T>() {
    override val di = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
    }

    override fun getSelectedTypes(): List<String> = currentFilter()?.types?.map { it.id } ?: emptyList()

    override fun setTypes(values: List<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // If currentFilter() is null, null is posted.
                _filter.postValue(currentFilter()?.let {
                    it.types = values.toMutableList()
                    it
                })
            } catch (_: Exception) {
            }
        }
    }
}
