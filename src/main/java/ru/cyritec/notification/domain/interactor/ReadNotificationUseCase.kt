/*
 * Marks notifications as read by passing the whole list straight to the repository's
 * updateNotification and returning its result.
 */
package ru.cyritec.notification.domain.interactor

import ru.cyritec.notification.domain.entity.Notification
import ru.cyritec.notification.domain.repository.NotificationRepository

internal class ReadNotificationUseCase(
    private val notificationRepository: NotificationRepository
) {

    fun read(notifications: List<Notification>) =
        notificationRepository.updateNotification(notifications)
}
