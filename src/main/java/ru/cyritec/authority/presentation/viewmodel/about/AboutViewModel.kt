/*
 * Backs an about screen: it checks the app version through the use case and publishes the result
 * as a VersionData model plus a status through BaseViewModel. It also drives an update download
 * through UpdateAppManagerRepo and exposes LiveData for a looping progress counter, the update
 * outcome and the push token. The counter coroutine is kept in job. The repo's download callbacks
 * stop it and set updateStatus, while startDownload's start callback toggles it through
 * onProgressClicked.
 */
package ru.cyritec.authority.presentation.viewmodel.about

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.authority.data.entities.ProgressState
import ru.cyritec.authority.data.entities.UpdateState
import ru.cyritec.authority.data.repos.UpdateAppManagerRepo
import ru.cyritec.authority.di.VersionUseCase
import ru.cyritec.authority.presentation.viewmodel.update.VersionData
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.notification.domain.service.NotificationTokenService

class AboutViewModel(
    private val useCase: VersionUseCase,
    private val updateAppManager: UpdateAppManagerRepo,
    private val notificationTokenService: NotificationTokenService
) : BaseViewModel<VersionData>() {

    /**
     * Holds the counter coroutine; null until the first start, and reassigned on each start.
     */
    private var job: Job? = null

    val progress = MutableLiveData<ProgressState>()
    val updateStatus = MutableLiveData<UpdateState>()
    val pushTokenValue = MutableLiveData<String>()

    private fun startProgress() {
        // Runs on viewModelScope, whose default dispatcher is the main thread, so the LiveData
        // value assignments below are made there.
        job = viewModelScope.launch {
            // Endless counter shown as a 0..100 progress, one step every 50 ms
            generateSequence(0) { it + 1 }.asFlow()
                .onStart { progress.value = ProgressState.ShowLoading(true) }
                .onEach { step ->
                    delay(50L)
                    // The remainder wraps the count: step 100 shows 100, step 101 shows 0. A full
                    // cycle is 101 steps, about 5 seconds at 50 ms each.
                    progress.value = ProgressState.Progress(step % 101)
                }
                .collect()
        }
    }

    private fun stopProgress() {
        // ShowLoading(false) is posted even when no counter was ever started.
        job?.cancel()
        progress.value = ProgressState.ShowLoading(false)
    }

    fun checkApkFile(fileSignBase64: String?, versionName: String?) {
        // Only a true result changes updateStatus; false leaves the previous state in place.
        val status = updateAppManager.checkExist(fileSignBase64, versionName)
        if (status) updateStatus.value = UpdateState.FileExist
    }

    fun checkVersion() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                AnalyticsUtil.startAction(AnalyticsEvents.Screens.Other.about)

                changeState(Status.LOADING, true)
                val version = useCase.checkVersion(
                    "3.55.0",
                    "always"
                )

                // Only statuses 0, 1 and 2 are accepted. A null result is reported as status -1 in
                // the error message.
                if (version == null || version.status !in 0..2) {
                    AnalyticsUtil.errorAction(
                        AnalyticsEvents.Screens.Other.about,
                        Exception("status = ${version?.status ?: -1}")
                    )
                    changeState(Status.CLOSE, true)
                    return@launch
                } else {
                    AnalyticsUtil.endAction(AnalyticsEvents.Screens.Other.about)

                    setModel(
                        VersionData(
                            status = version.status,
                            content = version.details?.description,
                            version = version.details?.currentVersion,
                            data = version.dateCorrect,
                            url = version.url,
                            fileSignBase64 = version.fileSignBase64
                        ), true
                    )
                }
                // This runs only after a valid result, since the CLOSE branch returns early.
                changeState(Status.DONE, true)
            } catch (ex: Exception) {
                AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Other.about, ex)
                // Any exception thrown in the block, including one from setModel or changeState,
                // ends here and is passed on with the CLOSE status.
                changeState(Status.CLOSE, true, ex)
            }
        }
    }

    fun getStatusDownload() {
        // Every outcome callback stops the counter first. The stop callback is the only one that
        // leaves updateStatus unchanged.
        updateAppManager.getStatus(
            callbacksSuccessful = {
                stopProgress()
                updateStatus.value = UpdateState.FileExist
            },
            callbacksFailed = {
                stopProgress()
                updateStatus.value = UpdateState.ShowError
            },
            callbacksFailedSign = {
                stopProgress()
                updateStatus.value = UpdateState.ShowErrorSign
            },
            callbacksStop = {
                stopProgress()
            }
        )
    }

    fun onProgressClicked() {
        // Acts as a toggle. A null or finished job starts the counter, and an active one stops it.
        // After stopProgress cancels the job, isActive is false, so the next click restarts it.
        job.also { job ->
            if (job == null) {
                startProgress()
            } else {
                if (job.isActive) {
                    stopProgress()
                } else {
                    startProgress()
                }
            }
        }
    }

    fun requestPushToken() {
        viewModelScope.launch {
            // Every emitted token replaces pushTokenValue. Each call launches another collector
            // alongside any earlier one.
            notificationTokenService.getToken().onEach { pushTokenValue.value = it }.collect()
        }
    }

    /**
     * Because the start callback goes through onProgressClicked, a counter that is already running
     * is stopped rather than restarted.
     */
    fun startDownload(url: String?, fileSignBase64: String?, versionName: String?) {
        updateAppManager.start(
            url = url,
            fileSignBase64 = fileSignBase64,
            versionName = versionName,
            callbackStart = {
                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.AboutApplication.start_download)
                onProgressClicked()
            },
            callbackStop = {
                AnalyticsUtil.sendAction(AnalyticsEvents.Screens.AboutApplication.stop_download)
                stopProgress()
            }
        )
    }
}
