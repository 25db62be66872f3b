/*
 * Base for filter sheet view models: keeps the selected period in LiveData and turns it into a
 * PeriodRequest. setPeriod runs clearAfter, posts the period, then hands it to initPeriod, where
 * subclasses copy it into their own filter.
 */
package ru.cyritec.filters.presentation.viewmodel.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.data_statement.entities.PeriodRequest
import ru.cyritec.filters.data.Period

abstract class BaseFiltersSheetViewModel : BaseViewModel<Pair<String, String>>() {
    val _period = MutableLiveData<Period>()

    /**
     * Mutable periods send id 0; a missing bound takes the other one, and values are divided by
     * 1000 unless forCard is true and forSharing false, so from 5000 gives 5 or, for a card, 5000.
     */
    fun getFormatPeriod(forCard: Boolean = false, forSharing: Boolean = false) = currentPeriod()?.run {
        PeriodRequest(
            if (isMutable) 0
            else id,
            if (isMutable) (from?.toLong() ?: to?.toLong())?.div(if (forCard && !forSharing) 1L else 1000L)
            else (from?.toLong() ?: to?.toLong())?.div(if (forCard && !forSharing) 1L else 1000L),
            if (isMutable) (to?.toLong() ?: from?.toLong())?.div(if (forCard && !forSharing) 1L else 1000L)
            else (to?.toLong() ?: from?.toLong())?.div(if (forCard && !forSharing) 1L else 1000L)
        )
    } ?: PeriodRequest(1L)

    val period: LiveData<Period>
        get() = _period

    fun setPeriod(period: Period?) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                clearAfter()
                _period.postValue(period)
                initPeriod(period)
            } catch (_: Exception) {
            }
        }
    }

    fun currentPeriod() = _period.value

    open fun initPeriod(period: Period?) {}

    open fun clearAfter() {}
}
