/*
 * Backs a single-device screen: load stores the device and publishes it, then block, unblock and
 * remove each call the interactor with the stored device's id. Each action sends a matching
 * DeviceResult under the "device_result" key through the router and then exits the screen.
 * Progress and error messages are exposed as read-only LiveData, and errorHandler turns failures
 * into text.
 */
package ru.cyritec.devices.presentation.item

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.launch

import com.github.terrakok.cicerone.Router

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.core.ui.mvvm.BaseViewModel
import ru.cyritec.devices.R
import ru.cyritec.devices.data.api.model.Device
import ru.cyritec.devices.domain.item.IDeviceInteractor
import ru.cyritec.devices.presentation.item.model.DeviceResult

internal class DeviceViewModel(
    private val router: Router,
    private val resourceHelper: ResourceHelper,
    private val deviceInteractor: IDeviceInteractor
) : BaseViewModel() {

    /**
     * Set only by load; every action reads it and returns silently while it is still null.
     */
    private var cachedDevice: Device? = null

    private val _device: MutableLiveData<Device> = MutableLiveData()
    private val _error: MutableLiveData<String> = MutableLiveData()
    private val _progress: MutableLiveData<Boolean> = MutableLiveData(false)

    val device: LiveData<Device>
        get() = _device

    val error: LiveData<String>
        get() = _error

    val progress: LiveData<Boolean>
        get() = _progress

    fun load(device: Device) {
        cachedDevice = device
        _device.postValue(device)
    }

    fun block() {
        // The local val gives the coroutine a non-null snapshot that a later load cannot change.
        val cachedDevice = cachedDevice ?: return
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.MobileDevice.block)
        launch {
            _progress.postValue(true)
            deviceInteractor.blockDevice(cachedDevice.deviceId)
            // Sent before router.exit so the receiver of "device_result" gets the outcome; if
            // blockDevice throws, this and the exit are skipped and the screen stays open.
            router.sendResult("device_result", DeviceResult.Blocked(cachedDevice.deviceName))
            _progress.postValue(false)
            router.exit()
        }
    }

    fun remove() {
        val cachedDevice = cachedDevice ?: return
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.MobileDevice.remove)
        launch {
            _progress.postValue(true)
            deviceInteractor.removeDevice(cachedDevice.deviceId)
            router.sendResult("device_result", DeviceResult.Removed(cachedDevice.deviceName))
            _progress.postValue(false)
            router.exit()
        }
    }

    fun unblock() {
        val cachedDevice = cachedDevice ?: return
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.MobileDevice.unblock)
        launch {
            _progress.postValue(true)
            deviceInteractor.unblockDevice(cachedDevice.deviceId)
            router.sendResult("device_result", DeviceResult.Unblocked(cachedDevice.deviceName))
            _progress.postValue(false)
            router.exit()
        }
    }

    override fun errorHandler(throwable: Throwable) {
        // ConnectException and UnknownHostException share the network message, a timeout gets its
        // own, and any other throwable falls back to a generic message.
        val err = when (throwable) {
            is ConnectException -> resourceHelper.getString(R.string.dialog_error_network)
            is UnknownHostException -> resourceHelper.getString(R.string.dialog_error_network)
            is SocketTimeoutException -> resourceHelper.getString(R.string.error_base_request_timed_out)
            else -> resourceHelper.getString(R.string.operations_items_error)
        }
        // Clears the progress flag that the failed action had set to true.
        _progress.value = false
        _error.value = err
    }
}
