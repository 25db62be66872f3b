/*
 * Passes block, remove and unblock calls straight to DevicesRepository without adding logic, so an
 * Error thrown there for a nonzero resultCode reaches the caller unchanged.
 */
package ru.cyritec.devices.domain.item

import ru.cyritec.devices.data.repository.DevicesRepository

class DeviceInteractor(
    private val devicesRepository: DevicesRepository,
) : IDeviceInteractor {
    override suspend fun blockDevice(deviceId: Long) {
        devicesRepository.blockDevice(deviceId)
    }

    override suspend fun removeDevice(deviceId: Long) {
        devicesRepository.removeDevice(deviceId)
    }

    override suspend fun unblockDevice(deviceId: Long) {
        devicesRepository.unblockDevice(deviceId)
    }
}
