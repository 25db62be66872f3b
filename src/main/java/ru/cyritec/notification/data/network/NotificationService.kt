/*
 * Declares the Retrofit contract for the push-notification backend: device settings, message
 * history, message status changes, device token registration and delivery acknowledgement. Every
 * call is a suspend function that returns a Response wrapping an ApiResponse, so callers check the
 * HTTP status first and then the decoded envelope. All paths start with a slash, so they resolve
 * from the host root of the base URL.
 */
package ru.cyritec.notification.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

import ru.cyritec.base_interfaces.response.ApiResponse
import ru.cyritec.notification.data.network.request.DeliveredNotificationRequest
import ru.cyritec.notification.data.network.request.UpdateDeviceNotificationRequest
import ru.cyritec.notification.data.network.request.UpdateNotificationRequest
import ru.cyritec.notification.data.network.request.UpdateSettingsRequest
import ru.cyritec.notification.data.network.response.NotificationAllSettingsResponse
import ru.cyritec.notification.data.network.response.NotificationsResponse
import ru.cyritec.notification.data.network.response.UpdateNotificationResponse

interface NotificationService {

    @POST("/vbo-api/api/v2/push/devices")
    suspend fun updateSetting(
        @Body body: UpdateSettingsRequest
    ): Response<ApiResponse<Any>>

    @GET("/vbo-api/api/v2/push/devices/{companyId}")
    suspend fun getAllSettings(
        @Path("companyId") companyId: String
    ): Response<ApiResponse<NotificationAllSettingsResponse>>

    /**
     * With encoded = true, Retrofit appends the map's keys and values exactly as given, so callers
     * must URL-encode them beforehand.
     */
    @GET("/vbo-api/api/v2/push/message/history")
    suspend fun getHistory(
        @QueryMap(encoded = true) queries: Map<String, String>
    ): Response<ApiResponse<NotificationsResponse>>

    @POST("/vbo-api/api/v2/push/message/status")
    suspend fun updateNotification(
        @Body body: UpdateNotificationRequest
    ): Response<ApiResponse<Any>>

    /**
     * Hits the same path with the same body type as updateNotification, but decodes the payload as
     * UpdateNotificationResponse.
     */
    @POST("/vbo-api/api/v2/push/message/status")
    suspend fun getNotification(
        @Body body: UpdateNotificationRequest
    ): Response<ApiResponse<UpdateNotificationResponse>>

    @POST("/vbo-api/api/v2/push/device/token")
    suspend fun updateDevice(
        @Body body: UpdateDeviceNotificationRequest
    ): Response<ApiResponse<Any>>

    /**
     * Retrofit sends these as ordinary header lines, each with the value 60; any effect on
     * timeouts depends on the HTTP client reading them.
     */
    @POST("/vbo-api/api/v2/push/message/delivered")
    @Headers(
        "CONNECT_TIMEOUT:$CUSTOM_TIMEOUT",
        "READ_TIMEOUT:$CUSTOM_TIMEOUT",
        "WRITE_TIMEOUT:$CUSTOM_TIMEOUT"
    )
    suspend fun deliveredNotification(
        @Body body: DeliveredNotificationRequest
    ): Response<ApiResponse<Any>>

    companion object {
        private const val CUSTOM_TIMEOUT = 60
    }
}
