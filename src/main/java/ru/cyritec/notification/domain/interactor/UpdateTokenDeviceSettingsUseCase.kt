/*
 * Stores a new push token for this device by rebuilding its DeviceSetting from DeviceInfo with the
 * given token and saving it through the device repository.
 */
package ru.cyritec.notification.domain.interactor

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.notification.domain.entity.DeviceSetting
import ru.cyritec.notification.domain.repository.DeviceNotificationRepository

internal class UpdateTokenDeviceSettingsUseCase(
    private val deviceInfo: DeviceInfo,
    private val notificationSettingsRepository: DeviceNotificationRepository
) {
    /**
     * All fields except the token come from the current DeviceInfo; the OS field joins OSName and
     * the Android release, and the update runs on Dispatchers.IO.
     */
    fun update(token: String) =
        notificationSettingsRepository
            .update(
                DeviceSetting(
                    deviceInfo.deviceId,
                    deviceInfo.deviceName,
                    token,
                    deviceInfo.deviceName,
                    "${deviceInfo.OSName} ${Build.VERSION.RELEASE}",
                    deviceInfo.isEnableNotification
                )
            )
            .flowOn(Dispatchers.IO)
}
