/*
 * Holds the status sheet's filter of type T in LiveData and lets the sheet update it from
 * selection lists. Writes run on Dispatchers.Default and go through postValue, so observers get
 * them later on the main thread, while currentFilter reads only the value already delivered.
 * setStatuses and initPeriod change the current filter object in place and then post that same
 * instance again. The other setters and getters here do nothing or return empty lists, and
 * subclasses can override them.
 */
package ru.cyritec.filters.presentation.viewmodel.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.kodein.di.DI
import org.kodein.di.DIAware

import ru.cyritec.base.KodeinDI
import ru.cyritec.filters.data.FilterStatus
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.di.filtersPagesModule

abstract class BaseFiltersStatusSheetViewModel<T : FilterStatus> : BaseFiltersSheetViewModel(), DIAware {

    /**
     * Builds its own container on top of the app container and adds the filter page bindings to
     * it.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
    }

    val _filter = MutableLiveData<T>()
    val filter: LiveData<T> get() = _filter

    fun setFilter(filter: T) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // Also copies the filter's period into the inherited _period, so the two stay in
                // step.
                _filter.postValue(filter)
                _period.postValue(filter.period)
            } catch (e: Exception) {
            }
        }
    }

    open fun setStatuses(values: List<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // If no filter has been delivered yet, this posts null.
                _filter.postValue(currentFilter()?.also { filter ->
                    filter.statuses = values.toMutableList()
                })
            } catch (e: Exception) {
            }
        }
    }

    open fun currentFilter(): T? = _filter.value

    override fun initPeriod(period: Period?) {
        currentFilter()?.also { filter ->
            filter.period = period
        }
        _filter.postValue(currentFilter())
    }

    open fun setAccounts(values: List<ItemFilterBase>) {

    }

    open fun setCompanies(values: List<ItemFilterBase>) {

    }

    open fun setUsers(values: List<ItemFilterBase>) {

    }

    open fun setCurrencies(values: List<ItemFilterBase>) {

    }

    open fun setTypes(values: List<ItemFilterBase>) {

    }

    open fun getSelectedAccounts(): List<String> = emptyList()

    open fun getSelectedCompanies(): List<String> = emptyList()

    open fun getSelectedUsers(): List<String> = emptyList()

    open fun getSelectedCurrencies(): List<String> = emptyList()

    open fun getSelectedStatuses(): List<String> {
        return currentFilter()?.let { filter ->
            filter.statuses?.map { it.id }
        } ?: emptyList()
    }

    open fun getSelectedTypes(): List<String> = emptyList()

}
