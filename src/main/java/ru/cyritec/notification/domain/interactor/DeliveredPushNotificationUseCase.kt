/*
 * Marks a push notification as delivered by passing its message id to the repository's update
 * flow.
 */
package ru.cyritec.notification.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.cyritec.notification.domain.entity.NotificationMessage
import ru.cyritec.notification.domain.repository.DeliveredNotificationRepository

class DeliveredPushNotificationUseCase(private val repository: DeliveredNotificationRepository) {

    fun read(message: NotificationMessage.MKB): Flow<Unit> {
        // A null messageId is passed on as an empty string; it is not rejected.
        return repository.update(message.messageId ?: "")
    }

    fun read(messageId: String): Flow<Unit> {
        return repository.update(messageId)
    }
}
