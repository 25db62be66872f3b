/*
 * Checks stored notification settings against the current device each time the repository emits a
 * settings list. It builds only the missing or stale entries: a service entry when the push switch
 * has no value yet, and a device entry when this device is absent or its token differs. Those
 * entries are saved with updateAll, or a single Unit is emitted when nothing needs saving. Through
 * flatMapLatest, a newer list cancels a save that is still running.
 */
package ru.cyritec.notification.domain.interactor

import android.os.Build
import android.util.Log
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.notification.domain.entity.DeviceSetting
import ru.cyritec.notification.domain.entity.NotificationSetting
import ru.cyritec.notification.domain.entity.ServiceSetting
import ru.cyritec.notification.domain.exception.NotificationException
import ru.cyritec.notification.domain.repository.ServiceNotificationRepository

internal class ServiceNotificationUseCase(
    private val deviceInfo: DeviceInfo,
    private val notificationRepository: ServiceNotificationRepository
) {

    fun connect() = notificationRepository.getAll()
        .flatMapLatest { settingsList: List<NotificationSetting> ->
            val list = mutableListOf<NotificationSetting>()

            // Without an id_push entry the flow fails with SettingsNotFindException; if there are
            // duplicates, the last one wins.
            val serviceSettings = settingsList
                .lastOrNull { setting -> setting.id == "id_push" }
                ?: throw NotificationException.SettingsNotFindException()
            Log.d("SettingsNotification", "Service notification status = ${serviceSettings.isEnable}")
            // A null switch is set to enabled and keeps the stored name.
            if (serviceSettings.isEnable == null) {
                list.add(
                    ServiceSetting("id_push", serviceSettings.name, true)
                )
            }

            Log.d("SettingsNotification", "Service notification settings = $settingsList")
            val deviceSettings = settingsList
                .filterIsInstance<DeviceSetting>()
                .lastOrNull { deviceSettings -> deviceSettings.id == deviceInfo.deviceId }

            // Register this device when it is unknown or its push token has changed
            if (deviceSettings == null || deviceSettings.token != deviceInfo.notificationToken) {
                list.add(
                    DeviceSetting(
                        deviceInfo.deviceId,
                        deviceInfo.deviceName,
                        deviceInfo.notificationToken,
                        deviceInfo.deviceName,
                        "${deviceInfo.OSName} ${Build.VERSION.RELEASE}",
                        deviceInfo.isEnableNotification
                    )
                )
            }
            Log.d("SettingsNotification", "Service notification new settings = $list")

            // Example: an id_push set to false and a matching token give an empty list, so only
            // Unit is emitted.
            if (list.isEmpty()) flowOf(Unit)
            else notificationRepository.updateAll(list)
        }
}
