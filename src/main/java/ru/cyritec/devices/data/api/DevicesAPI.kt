/*
 * Retrofit endpoints for loading the device list and for removing, blocking or unblocking one
 * device. Every call suspends and wraps the server reply in ApiResponse.
 */
package ru.cyritec.devices.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import ru.cyritec.core.feature.network.ApiResponse
import ru.cyritec.devices.data.api.model.DeviceRequest
import ru.cyritec.devices.data.api.model.DevicesResponse

interface DevicesAPI {

    @GET("/vbo-api/api/v2/devices")
    suspend fun getDevices(): ApiResponse<DevicesResponse>

    /**
     * Each of the three POST calls sends only a DeviceRequest body naming the device and types the
     * reply payload as Any.
     */
    @POST("/vbo-api/api/v2/device/remove")
    suspend fun remove(@Body request: DeviceRequest): ApiResponse<Any>

    @POST("/vbo-api/api/v2/device/block")
    suspend fun block(@Body request: DeviceRequest): ApiResponse<Any>

    @POST("/vbo-api/api/v2/device/unblock")
    suspend fun unblock(@Body request: DeviceRequest): ApiResponse<Any>
}
