/*
 * Loads one event log by id from LoggerAnalyticRepository and exposes it as LiveData, collecting
 * in viewModelScope until the ViewModel is cleared.
 */
package ru.cyritec.debug.presentation.event_preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.entity.EventLog
import ru.cyritec.analytics.domain.repository.LoggerAnalyticRepository

class DebugEventPreviewViewModel(
    private val userActionsUseCase: LoggerAnalyticRepository,
) : ViewModel() {

    private val _event = MutableLiveData<EventLog>()
    val event: LiveData<EventLog> = _event

    fun setupData(eventId: Long?) {
        // With a null id, event never gets a value, so observers are not called.
        if (eventId == null) return

        viewModelScope.launch {
            // Flow errors are swallowed, and each emitted EventLog replaces the last one posted.
            userActionsUseCase
                .get(eventId)
                .catch { }
                .collect { _event.postValue(it) }
        }
    }
}
