/*
 * Fetches one Notification by company and message id or a Page matching a PushQuery, and writes a
 * list back in one call; every result is a Flow.
 */
package ru.cyritec.notification.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.notification.domain.entity.Notification
import ru.cyritec.notification.domain.entity.Page
import ru.cyritec.notification.domain.entity.PushQuery

interface NotificationRepository {
    fun get(companyId: String, messageId: String): Flow<Notification>

    fun getAll(query: PushQuery): Flow<Page<Notification>>

    fun updateNotification(notifications: List<Notification>): Flow<Unit>
}
