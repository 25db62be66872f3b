/*
 * Supplies the device list, as a DevicesResponse, to its callers.
 */
package ru.cyritec.devices.domain.list

import ru.cyritec.devices.data.api.model.DevicesResponse

interface IDevicesListInteractor {
    suspend fun getDevices(): DevicesResponse
}
