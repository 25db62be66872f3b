/*
 * Returns the service notification settings straight from the repository, with no mapping or
 * filtering.
 */
package ru.cyritec.notification.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.cyritec.notification.domain.entity.NotificationSetting
import ru.cyritec.notification.domain.repository.ServiceNotificationRepository

class GetNotificationDevicesUseCase(private val serviceNotificationRepository: ServiceNotificationRepository) {

    fun getSettings(): Flow<List<NotificationSetting>> {
        return serviceNotificationRepository.getAll()
    }

}
