/*
 * Supplies the log screen with a live list of network logs, a shareable logcat Uri, clearing and
 * navigation. A coroutine started in init collects the use case's stream for as long as the
 * ViewModel lives and posts each list into the LiveData the fragment observes. Clearing never
 * writes to that LiveData; the list on screen changes only when the stream emits.
 */
package ru.cyritec.debug.presentation.logs

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.terrakok.cicerone.Router
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.cyritec.debug.data.preferences.DebugPreferences
import ru.cyritec.debug.domain.entity.LogItem
import ru.cyritec.debug.domain.interactor.ClearLogNetworkUseCase
import ru.cyritec.debug.domain.interactor.GetLogNetworkUseCase
import ru.cyritec.debug.domain.service.LogCatService
import ru.cyritec.debug.presentation.DebugScreens

internal class DebugLogsViewModel(
    private val router: Router,
    private val getLogUseCase: GetLogNetworkUseCase,
    private val clearLogUseCase: ClearLogNetworkUseCase,
    private val debugPreferences: DebugPreferences,
    private val logCatService: LogCatService,
) : ViewModel() {

    private val _networkLogs = MutableLiveData<List<LogItem>>()

    init {
        viewModelScope.launch {
            // postValue may be called off the main thread; if several lists arrive before the main
            // thread runs, only the last is delivered.
            getLogUseCase.getAll().collect { logs ->
                _networkLogs.postValue(logs)
            }
        }
    }

    val networkLogs: LiveData<List<LogItem>>
        get() = _networkLogs

    /**
     * Each read calls getLogsCatUri again with "*:*", so no Uri is cached.
     */
    val logsShare: Uri
        get() = logCatService.getLogsCatUri("*:*")

    /**
     * Returns the launched Job so a caller can wait for it or cancel it.
     */
    fun onClearClicked(): Job {
        return viewModelScope.launch { clearLogUseCase.clearAll() }
    }

    /**
     * Opens the preview screen for the tapped entry through the Cicerone router.
     */
    fun onLogItemClicked(item: LogItem) {
        router.navigateTo(DebugScreens.LogsPreview(item))
    }
}
