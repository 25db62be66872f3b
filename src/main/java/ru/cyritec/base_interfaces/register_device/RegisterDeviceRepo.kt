/*
 * Suspending contract that registers a device for a user and returns a wrapped result.
 */
package ru.cyritec.base_interfaces.register_device

import ru.cyritec.base_interfaces.response.Response

interface RegisterDeviceRepo {
    suspend fun registerDevice(userId: Long, body: RegisterDevice): Response<RegisterDeviceResult>
}
