/*
 * Registers the current device for a user by sending the OS name and device name from the injected
 * device info, plus the user id, to the repository, and returns its response unchanged.
 */
package ru.cyritec.main_page.domain.device

import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.base_interfaces.register_device.RegisterDevice
import ru.cyritec.base_interfaces.register_device.RegisterDeviceRepo
import ru.cyritec.base_interfaces.register_device.RegisterDeviceResult
import ru.cyritec.base_interfaces.response.Response

class RegisterDeviceUseCase(
    private val repo: RegisterDeviceRepo,
    private val deviceInfo: DeviceInfo
) {
    suspend fun registerDevice(userId: Long): Response<RegisterDeviceResult> =
        repo.registerDevice(userId, RegisterDevice(deviceInfo.OSName, deviceInfo.deviceName))
}
