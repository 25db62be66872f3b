/*
 * Single send of a NotificationMessage that returns nothing to the caller.
 */
package ru.cyritec.notification.domain.service

import ru.cyritec.notification.domain.entity.NotificationMessage

interface SendingNotificationService {
    fun send(message: NotificationMessage)
}
