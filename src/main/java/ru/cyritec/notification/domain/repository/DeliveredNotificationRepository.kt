/*
 * Declares one update keyed by message id, completing as a Flow of Unit.
 */
package ru.cyritec.notification.domain.repository

import kotlinx.coroutines.flow.Flow

interface DeliveredNotificationRepository {
    fun update(messageId: String): Flow<Unit>
}
