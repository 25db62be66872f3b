/*
 * Keeps the stored event logs from the repository in LiveData for the screen, clears them on
 * request and opens a preview screen for a tapped event.
 */
package ru.cyritec.debug.presentation.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.github.terrakok.cicerone.Router
import ru.cyritec.analytics.domain.entity.EventLog
import ru.cyritec.analytics.domain.repository.LoggerAnalyticRepository
import ru.cyritec.debug.presentation.DebugScreens

class DebugEventsViewModel(
    private val router: Router,
    private val userActionsUseCase: LoggerAnalyticRepository,
) : ViewModel() {

    private val _events = MutableLiveData<List<EventLog>>()
    val events: LiveData<List<EventLog>> get() = _events

    init {
        // Collection starts in init and runs in viewModelScope, so it ends when the view model is
        // cleared; postValue accepts values from any thread.
        viewModelScope.launch {
            userActionsUseCase.getAll()
                .catch { }
                .collect { _events.postValue(it) }
        }
    }

    fun onClearClicked() {
        viewModelScope.launch {
            userActionsUseCase.removeAll()
                .catch { }
                .collect { _events.postValue(emptyList()) }
        }
    }

    fun onItemClicked(event: EventLog) {
        // Events with a null id are ignored and cause no navigation.
        event.id?.let { router.navigateTo(DebugScreens.AppEventPreview(it)) }
    }
}
