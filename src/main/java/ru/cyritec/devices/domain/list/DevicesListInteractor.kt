/*
 * Loads the device list from the repository and renames the entry whose imei equals
 * deviceInfo.deviceId, wrapping its name in the devices_name_my string. Other entries and the rest
 * of the response are kept as they are.
 */
package ru.cyritec.devices.domain.list

import android.content.Context
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.devices.R
import ru.cyritec.devices.data.api.model.Device
import ru.cyritec.devices.data.api.model.DevicesResponse
import ru.cyritec.devices.data.repository.DevicesRepository

class DevicesListInteractor(
    private val context: Context,
    private val devicesRepository: DevicesRepository,
    private val deviceInfo: DeviceInfo,
) : IDevicesListInteractor {
    override suspend fun getDevices(): DevicesResponse {
        val devicesResponse = devicesRepository.getDevices()
        val uuid = deviceInfo.deviceId
        // Marks the current device's entry by its name
        return devicesResponse.copy(devices = devicesResponse.devices.map {
            // If no entry matches, the list comes back unchanged; if several match, each one is
            // renamed.
            if (uuid == it.imei) {
                it.copy(deviceName = context.getString(R.string.devices_name_my, it.deviceName))
            } else {
                it
            }
        })
    }
}
