/*
 * Wraps the device calls of DevicesAPI. Each method gets the API from the NetworkClient, sends one
 * request, and treats any resultCode other than zero as a failure, throwing Error with
 * resultMessage. Only getDevices returns data, by casting resultObject to DevicesResponse.
 */
package ru.cyritec.devices.data.repository

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.core.feature.network.ApiResponse
import ru.cyritec.devices.data.api.DevicesAPI
import ru.cyritec.devices.data.api.model.DeviceRequest
import ru.cyritec.devices.data.api.model.DevicesResponse

class DevicesRepository(
    private val retro: NetworkClient,
) : IDevicesRepository {
    override suspend fun blockDevice(deviceId: Long) {
        val api = retro.getClientSingle(DevicesAPI::class.java)
        val response = api.block(DeviceRequest(deviceId))
        // Error is not a subclass of Exception, so catch blocks for Exception do not catch this
        // failure.
        if (response.resultCode != 0L) throw Error(response.resultMessage)
    }

    override suspend fun getDevices(): DevicesResponse {
        val api = retro.getClientSingle(DevicesAPI::class.java)
        val response = api.getDevices()
        if (response.resultCode != 0L) throw Error(response.resultMessage)
        // The cast throws ClassCastException if resultObject is another type, and it also fails on
        // null because the target type is non-null.
        return response.resultObject as DevicesResponse
    }

    override suspend fun removeDevice(deviceId: Long) {
        val api = retro.getClientSingle(DevicesAPI::class.java)
        val response = api.remove(DeviceRequest(deviceId))
        if (response.resultCode != 0L) throw Error(response.resultMessage)
    }

    override suspend fun unblockDevice(deviceId: Long) {
        val api = retro.getClientSingle(DevicesAPI::class.java)
        val response = api.unblock(DeviceRequest(deviceId))
        if (response.resultCode != 0L) throw Error(response.resultMessage)
    }
}
