/*
 * Saves one service-level notification setting by handing it straight to the service settings
 * repository and returning its result.
 */
package ru.cyritec.notification.domain.interactor

import ru.cyritec.notification.domain.entity.ServiceSetting
import ru.cyritec.notification.domain.repository.ServiceNotificationRepository

internal class UpdateServiceSettingsUseCase(
    private val notificationRepository: ServiceNotificationRepository
) {
    fun update(setting: ServiceSetting) = notificationRepository.update(setting)
}
