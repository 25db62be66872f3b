/*
 * Drives a notification settings screen: at construction it loads one push service setting plus
 * per-device settings, keeps local copies, and publishes every screen change through a single
 * LiveData of states. Each toggle runs an update use case whose flow wraps the request in loading
 * states. On failure the switch is put back and the exception becomes a user message.
 */
package ru.cyritec.notification.presentation.settings.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import com.github.terrakok.cicerone.Router
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.core.ui.mvvm.BaseViewModel
import ru.cyritec.notification.R
import ru.cyritec.notification.domain.entity.DeviceSetting
import ru.cyritec.notification.domain.entity.ServiceSetting
import ru.cyritec.notification.domain.interactor.GetNotificationDevicesUseCase
import ru.cyritec.notification.domain.interactor.UpdateDeviceSettingsUseCase
import ru.cyritec.notification.domain.interactor.UpdateServiceSettingsUseCase

internal class NotificationDevicesViewModel(
    private val router: Router,
    internal val resourceHelper: ResourceHelper,
    private val devicesUseCase: GetNotificationDevicesUseCase,
    private val updateServiceUseCase: UpdateServiceSettingsUseCase,
    private val updateDeviceUseCase: UpdateDeviceSettingsUseCase
) : BaseViewModel() {

    /**
     * Starts as Loading(true), so an observer sees the spinner even before the load's onStart
     * runs.
     */
    internal val _state = MutableLiveData<NotificationDevicesState>(NotificationDevicesState.Loading(true))
    val state: LiveData<NotificationDevicesState> = _state

    /**
     * Local copies of the last known settings; the toggle handlers compare against them and use
     * them for rollbacks.
     */
    var serviceSetting: ServiceSetting = ServiceSetting()
    var devicesSetting: List<DeviceSetting> = emptyList()

    init {
        getSettings()
    }

    private fun getSettings() {
        viewModelScope.launch {
            devicesUseCase.getSettings()
                .flowOn(Dispatchers.Main)
                .onStart { _state.value = NotificationDevicesState.Loading(true) }
                .onCompletion { _state.value = NotificationDevicesState.Loading(false) }
                .catch {
                    _state.value = NotificationDevicesState.ShowError(
                        resourceHelper.getString(R.string.dialog_error_server),
                        true
                    )
                }
                .collect {
                    // When several items have the id "id_push", the last one wins; when none does,
                    // the same server error is shown as for a failed load.
                    val service = it.lastOrNull { it.id == "id_push" }
                    if (service != null) {
                        // Only DeviceSetting instances go into the list, so the service entry is
                        // kept out of it.
                        devicesSetting = it.filterIsInstance<DeviceSetting>()
                        serviceSetting = service as ServiceSetting
                        _state.value = NotificationDevicesState.SetNotification(service)
                        _state.value = NotificationDevicesState.SetList(devicesSetting)
                    } else {
                        _state.value = NotificationDevicesState.ShowError(
                            resourceHelper.getString(R.string.dialog_error_server),
                            true
                        )
                    }
                }
        }
    }

    /**
     * Refused connections and unknown hosts map to the network message, timeouts to the timeout
     * message, and anything else to the server message.
     */
    internal fun onErrorRequest(throwable: Throwable) {
        when (throwable) {
            is ConnectException,
            is UnknownHostException ->
                _state.value = NotificationDevicesState.ShowError(resourceHelper.getString(R.string.dialog_error_network))
            is SocketTimeoutException -> _state.value = NotificationDevicesState.ShowError(resourceHelper.getString(R.string.error_base_request_timed_out))
            else -> _state.value = NotificationDevicesState.ShowError(resourceHelper.getString(R.string.dialog_error_server))
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    fun setOnChangeSettingDevice(deviceSettings: DeviceSetting) {
        // A toggle whose value matches the stored one is dropped, so a repeated callback with the
        // same value sends no request.
        if (devicesSetting.any { it.id == deviceSettings.id && it.isEnable == deviceSettings.isEnable }) return
        // The stored list is updated before the request, so success needs no further work and the
        // collector is empty.
        devicesSetting = devicesSetting.map { if (it.id == deviceSettings.id) deviceSettings else it }
        viewModelScope.launch {
            updateDeviceUseCase.update(deviceSettings)
                .flowOn(Dispatchers.Main)
                .onStart { _state.value = NotificationDevicesState.LoadingTop(true) }
                .onCompletion { _state.value = NotificationDevicesState.LoadingTop(false) }
                .catch {
                    // roll the switch back on failure
                    devicesSetting = devicesSetting.map { if (it.id == deviceSettings.id) deviceSettings.copy(isEnable = !(deviceSettings.isEnable ?: false)) else it }
                    // The entry becomes the requested setting with isEnable inverted; a null
                    // isEnable counts as false, so the rollback stores true. For example, a failed
                    // switch to true stores false.
                    _state.value = NotificationDevicesState.SetList(devicesSetting)
                    onErrorRequest(it)
                }
                .collect { }
        }
    }

    fun setOnChangeSettingService(state: Boolean) {
        viewModelScope.launch {
            // Unlike devices, the stored service setting is left unchanged until the request
            // succeeds.
            if (serviceSetting.isEnable == state) return@launch
            updateServiceUseCase.update(serviceSetting.copy(isEnable = state))
                .flowOn(Dispatchers.Main)
                .onStart { _state.value = NotificationDevicesState.Loading(true) }
                .onCompletion { _state.value = NotificationDevicesState.Loading(false) }
                .catch {
                    // Re-posting the unchanged stored setting returns the switch to the last
                    // confirmed value.
                    _state.value = NotificationDevicesState.SetNotification(serviceSetting)
                    onErrorRequest(it)
                }
                .collect {
                    // The stored value changes only when the update flow emits; if it completes
                    // without emitting, the old value is kept.
                    serviceSetting = serviceSetting.copy(isEnable = state)
                    _state.value = NotificationDevicesState.SetNotification(serviceSetting)
                }
        }
    }
}
