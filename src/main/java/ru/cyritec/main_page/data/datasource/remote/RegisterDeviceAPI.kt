/*
 * Retrofit endpoint that registers a device with a PUT, passing the user id in a header and the
 * device data as the body.
 */
package ru.cyritec.main_page.data.datasource.remote

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT

import ru.cyritec.base_interfaces.register_device.RegisterDevice
import ru.cyritec.base_interfaces.register_device.RegisterDeviceResult
import ru.cyritec.base_interfaces.response.ApiResponse

internal interface RegisterDeviceAPI {
    /**
     * Returns the raw Response so the caller parses status and body itself.
     */
    @PUT("/vbo-api/api/v2/principal/registerDevice")
    suspend fun registerDevice(
        @Header("XUserID") userId: String,
        @Body body: RegisterDevice
    ): retrofit2.Response<ApiResponse<RegisterDeviceResult>>
}
