/*
 * Registers a device over the network. It gets the Retrofit API from NetworkClient, calls it with
 * the user id, and turns the HTTP response into a Response via parseResponse.
 */
package ru.cyritec.main_page.data.datasource.remote

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.register_device.RegisterDevice
import ru.cyritec.base_interfaces.register_device.RegisterDeviceResult
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.response.parseResponse
import kotlin.coroutines.cancellation.CancellationException

class RegisterDeviceRemoteDataSourceImpl(
    private val retro: NetworkClient
) : RegisterDeviceRemoteDataSource {
    override suspend fun registerDevice(
        userId: Long,
        body: RegisterDevice
    ): Response<RegisterDeviceResult> {
        // Any exception but cancellation from getting the client, calling or parsing is returned
        // as Response.Exception instead of being thrown.
        return try {
            val api = retro.getClientSingle(RegisterDeviceAPI::class.java)
            // The header takes a string, so the numeric id is converted; for example, 42 becomes
            // "42".
            val networkResponse = api.registerDevice(userId.toString(), body)
            networkResponse.parseResponse()
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still reaches the caller rather than
            // becoming a result.
            throw e
        } catch (e: Exception) {
            Response.Exception(e)
        }
    }
}
