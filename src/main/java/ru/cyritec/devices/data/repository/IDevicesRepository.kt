/*
 * Contract for device data: fetch the device list, and block, unblock or remove one device by its
 * id.
 */
package ru.cyritec.devices.data.repository

import ru.cyritec.devices.data.api.model.DevicesResponse

interface IDevicesRepository {
    suspend fun blockDevice(deviceId: Long)
    suspend fun getDevices(): DevicesResponse
    suspend fun removeDevice(deviceId: Long)
    suspend fun unblockDevice(deviceId: Long)
}
