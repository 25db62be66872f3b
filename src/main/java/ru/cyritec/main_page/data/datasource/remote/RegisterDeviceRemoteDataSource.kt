/*
 * Contract for the remote call that registers a device and returns a Response for the given user
 * id and device data.
 */
package ru.cyritec.main_page.data.datasource.remote

import ru.cyritec.base_interfaces.register_device.RegisterDevice
import ru.cyritec.base_interfaces.register_device.RegisterDeviceResult
import ru.cyritec.base_interfaces.response.Response

interface RegisterDeviceRemoteDataSource {
    suspend fun registerDevice(userId: Long, body: RegisterDevice): Response<RegisterDeviceResult>
}
