/*
 * Reads one DeviceSetting by device id or all of them, and writes one back, each as a Flow.
 */
package ru.cyritec.notification.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.notification.domain.entity.DeviceSetting

interface DeviceNotificationRepository {
    fun get(deviceId: String): Flow<DeviceSetting>

    fun getAll(): Flow<List<DeviceSetting>>

    fun update(deviceSetting: DeviceSetting): Flow<Unit>
}
