/*
 * Reads NotificationSetting by id or all at once, and writes one or a whole list back, each
 * through a Flow.
 */
package ru.cyritec.notification.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.notification.domain.entity.NotificationSetting

interface ServiceNotificationRepository {
    fun get(settingId: String): Flow<NotificationSetting>

    fun getAll(): Flow<List<NotificationSetting>>

    fun update(setting: NotificationSetting): Flow<Unit>

    fun updateAll(settings: List<NotificationSetting>): Flow<Unit>
}
