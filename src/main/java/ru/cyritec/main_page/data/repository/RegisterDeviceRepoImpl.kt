/*
 * Fulfils RegisterDeviceRepo by passing each registration straight to the remote data source and
 * returning its Response as is.
 */
package ru.cyritec.main_page.data.repository

import ru.cyritec.base_interfaces.register_device.RegisterDevice
import ru.cyritec.base_interfaces.register_device.RegisterDeviceRepo
import ru.cyritec.base_interfaces.register_device.RegisterDeviceResult
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.main_page.data.datasource.remote.RegisterDeviceRemoteDataSource

class RegisterDeviceRepoImpl(
    private val remoteDataSource: RegisterDeviceRemoteDataSource
): RegisterDeviceRepo {
    override suspend fun registerDevice(
        userId: Long,
        body: RegisterDevice
    ): Response<RegisterDeviceResult> {
        // Nothing is mapped or cached here, so any error handling comes from the data source.
        return remoteDataSource.registerDevice(userId = userId, body = body)
    }
}
