/*
 * Holds the notification filters being edited as LiveData: setFilter posts a whole value from an
 * IO coroutine, initPeriod replaces only the period, and getFilter reads the current value or a
 * fresh default. Updates go through postValue, so they can be made off the main thread and reach
 * observers asynchronously.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package ru.cyritec.notification.presentation.history.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.AnyDIContext
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import ru.cyritec.base.KodeinDI
import ru.cyritec.filters.data.NotificationFilters
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersSheetViewModel
import ru.cyritec.notification.di.notificationModule

class FiltersNotificationViewModel : BaseFiltersSheetViewModel(), DIAware {
    override val di = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule, false)
        import(notificationModule, false)
    }
    /**
     * Bindings are looked up with no specific context.
     */
    override val diContext: DIContext<*>
        get() = AnyDIContext

    private val _filter = MutableLiveData<NotificationFilters>()
    val filter: LiveData<NotificationFilters>
        get() = _filter

    override fun initPeriod(period: Period?) {
        _filter.postValue(
                getFilter().apply {
                    this.period = period
                }
        )
    }

    fun setFilter(filter: NotificationFilters) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _filter.postValue(filter)
            } catch (ex: Exception) {

            }
        }
    }

    fun getFilter(): NotificationFilters {
        // No copy is made: callers that change the result change the stored filter without
        // observers being notified.
        return _filter.value ?: NotificationFilters()
    }
}
