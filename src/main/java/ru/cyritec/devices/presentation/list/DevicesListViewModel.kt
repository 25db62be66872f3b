/*
 * Loads the device list on a background dispatcher and exposes it as LiveData, with shimmer
 * placeholders shown while it loads. The last response is kept so that a click can decide whether
 * the device screen opens editable. Before navigating, a click registers a router result listener
 * under "device_result". A result then posts a message event and reloads the list. That listener
 * handle is disposed on the next click and in onCleared.
 */
package ru.cyritec.devices.presentation.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.ResultListener
import com.github.terrakok.cicerone.ResultListenerHandler
import ru.cyritec.base.event.SingleLiveEvents
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.core.ui.mvvm.BaseViewModel
import ru.cyritec.devices.data.api.model.DevicesResponse
import ru.cyritec.devices.domain.list.IDevicesListInteractor
import ru.cyritec.devices.presentation.item.model.DeviceResult
import ru.cyritec.devices.presentation.list.model.DevicesListEvent
import ru.cyritec.devices.presentation.list.model.UIDeviceItem
import ru.cyritec.devices.presentation.navigation.DevicesScreens

class DevicesListViewModel(
    private val router: Router,
    private val interactor: IDevicesListInteractor,
    private val deviceInfo: DeviceInfo
) : BaseViewModel() {

    /**
     * Holds the running load, so a new load cancels the one still in flight.
     */
    private var loadJob: Job? = null

    private var onResult: ResultListenerHandler? = null

    /**
     * Stays null until the first load succeeds. Until then, clicks are ignored.
     */
    private var response: DevicesResponse? = null

    private val _devices = MutableLiveData<List<UIDeviceItem>>()
    val devices: LiveData<List<UIDeviceItem>> get() = _devices

    private val _events = SingleLiveEvents<DevicesListEvent>()
    val events: SingleLiveEvents<DevicesListEvent> get() = _events

    init {
        // The placeholders are posted before loading starts, so the screen first shows five
        // shimmer rows.
        showLoading()
        load()
    }

    override fun onCleared() {
        super.onCleared()
        onResult?.dispose()
    }

    /**
     * Besides the base handling, this turns any failure reaching the base error hook into the
     * error state in the fragment.
     */
    override fun errorHandler(throwable: Throwable) {
        super.errorHandler(throwable)
        showError()
    }

    fun onDeviceItemClicked(item: UIDeviceItem.Item) {
        val device = item.device
        val response = response ?: return
        // A device is editable only if it is not the current phone and the server allows edits.
        // For example, a row whose imei equals deviceInfo.deviceId opens read-only even when
        // canEdit is true.
        val editable = deviceInfo.deviceId != device.imei && response.canEdit
        onResult?.dispose()
        // Listens for the device screen's result; the handle removes the listener again
        onResult = router.setResultListener("device_result", ResultListener(::onResult))
        router.navigateTo(DevicesScreens.device(editable, item.device))
    }

    fun reload() {
        load()
    }

    private fun load() {
        loadJob?.cancel()
        loadJob = launch(Dispatchers.IO) {
            val response = interactor.getDevices()
            // Stored for onDeviceItemClicked. postValue is used because this runs on an IO thread.
            this@DevicesListViewModel.response = response
            showItems(response)
        }
    }

    private fun onResult(result: Any) {
        // This throws IllegalArgumentException for anything other than a DeviceResult, and it
        // smart-casts result for the when below.
        require(result is DeviceResult)
        val event = when (result) {
            is DeviceResult.Blocked -> DevicesListEvent.ShowBlockedMessage(result.deviceName)
            is DeviceResult.Unblocked -> DevicesListEvent.ShowUnblockedMessage(result.deviceName)
            is DeviceResult.Removed -> DevicesListEvent.ShowRemovedMessage(result.deviceName)
        }
        _events.postValue(event)
        // Unlike reload, a result brings back the shimmer rows while the list refreshes.
        showLoading()
        load()
    }

    private fun showError() {
        _events.postValue(DevicesListEvent.ShowError)
    }

    private fun showItems(response: DevicesResponse) {
        _devices.postValue(
            response.devices.map { device ->
                UIDeviceItem.Item(device)
            }
        )
    }

    private fun showLoading() {
        // Five shimmer entries stand in for the list until real items replace them through the
        // adapter's diff.
        _devices.postValue(List(5) { UIDeviceItem.Shimmer })
    }
}
