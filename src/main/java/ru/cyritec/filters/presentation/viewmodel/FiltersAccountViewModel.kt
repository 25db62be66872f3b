/*
 * Keeps the account filter for the filter sheet and publishes each change through LiveData. Each
 * change takes the object from currentFilter, mutates it in place and posts it, so observers get
 * the same instance again. Posts run off the main thread and arrive later, so reads before
 * delivery still see the earlier value.
 */
package ru.cyritec.filters.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.filters.R
import ru.cyritec.filters.data.FilterAccount
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersSheetViewModel

class FiltersAccountViewModel : BaseFiltersSheetViewModel() {

    /**
     * Holds null until the first post; currentFilter supplies one shared FilterAccount meanwhile.
     */
    private val _filter = MutableLiveData<FilterAccount?>()
    /**
     * Keeps the filter created before any post arrives, so several changes made before the first
     * delivery land on one object instead of replacing each other.
     */
    private var pendingFilter: FilterAccount? = null
    val filter: LiveData<FilterAccount?>
        get() = _filter

    override fun initPeriod(value: Period?) {
        _filter.postValue(currentFilter().apply { period = value })
    }

    /**
     * An id other than the three switches leaves the filter unchanged but still posts it.
     */
    fun setCheckedFields(id: Int, value: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                _filter.postValue(currentFilter().apply {
                    when (id) {
                        R.id.swIncome -> {
                            income = value
                        }
                        R.id.swDebit -> {
                            this.debit = value
                        }
                        R.id.swCurrencyOvervalue -> {
                            this.currency = value
                        }
                    }
                })
            } catch (_: Exception) {
            }
        }
    }

    fun setFilter(filter: FilterAccount) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                _filter.postValue(filter)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Locks on the view model so that two background callers cannot each create their own fresh
     * FilterAccount.
     */
    fun currentFilter(): FilterAccount = synchronized(this) {
        _filter.value ?: pendingFilter ?: FilterAccount().also { pendingFilter = it }
    }

}
