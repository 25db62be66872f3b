/*
 * Actions on a single device, each one chosen by its id.
 */
package ru.cyritec.devices.domain.item

interface IDeviceInteractor {

    suspend fun blockDevice(deviceId: Long)
    suspend fun removeDevice(deviceId: Long)
    suspend fun unblockDevice(deviceId: Long)
}
