/*
 * Saves one device's notification settings by handing them straight to the device repository and
 * returning its result unchanged.
 */
package ru.cyritec.notification.domain.interactor

import ru.cyritec.notification.domain.entity.DeviceSetting
import ru.cyritec.notification.domain.repository.DeviceNotificationRepository

internal class UpdateDeviceSettingsUseCase(
    private val notificationSettingsRepository: DeviceNotificationRepository
) {
    fun update(deviceSetting: DeviceSetting) =
        notificationSettingsRepository.update(deviceSetting)
}
