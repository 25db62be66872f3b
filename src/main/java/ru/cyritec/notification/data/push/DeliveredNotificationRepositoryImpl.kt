/*
 * Reports to the server that a push message reached this device: a request pairs the device id
 * with the message id, is sent through a NotificationService client, and callers get a Flow of
 * Unit. Nothing is sent until the returned flow is collected.
 */
package ru.cyritec.notification.data.push

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flatMapConcat
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.notification.data.network.NotificationService
import ru.cyritec.notification.data.network.request.DeliveredNotificationRequest
import ru.cyritec.notification.domain.repository.DeliveredNotificationRepository

class DeliveredNotificationRepositoryImpl (
    private val service: NetworkClient,
    val deviceInfo: DeviceInfo
) : DeliveredNotificationRepository {
    /**
     * The final map drops the response body, so collectors get one Unit for each emitted response
     * and learn nothing about its content.
     */
    override fun update(messageId: String): Flow<Unit> {
        // flowOf emits messageId once to each collector and then completes.
        return flowOf(messageId).map { DeliveredNotificationRequest(deviceInfo.deviceId, messageId) }
            .flatMapConcat { request ->
                service.getClientSingle(NotificationService::class.java,true).deliveredNotification(request).asFlow()
            }
            .map {  }
    }
}
