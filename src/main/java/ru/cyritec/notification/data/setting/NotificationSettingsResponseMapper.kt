/*
 * Turns the server's settings response into one flat list. Each notification type of each category
 * becomes a service setting, followed by a locally titled push switch, then the user's devices.
 * The push entry carries PUSH_NOTIFICATION_ID, which the body mapper uses to tell it apart when
 * building the update request.
 */
package ru.cyritec.notification.data.setting

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.notification.R
import ru.cyritec.notification.data.network.response.NotificationAllSettingsResponse
import ru.cyritec.notification.domain.entity.DeviceSetting
import ru.cyritec.notification.domain.entity.NotificationSetting
import ru.cyritec.notification.domain.entity.ServiceSetting

internal class NotificationSettingsResponseMapper(
    private val deviceInfo: DeviceInfo,
    private val resourceHelper: ResourceHelper
) : Mapper<NotificationAllSettingsResponse, List<NotificationSetting>> {

    /**
     * Template for the push switch: its title is resolved once at construction, and each transform
     * copies it with the response's pushEnabled.
     */
    private val localSetting = ServiceSetting(
        id = PUSH_NOTIFICATION_ID,
        name = resourceHelper.getString(R.string.notification_push_toolbar_title)
    )

    override fun transform(value: NotificationAllSettingsResponse): List<NotificationSetting> {
        val devices = transformDevices(value)
        return transformNotification(value) + devices
    }

    private fun transformNotification(value: NotificationAllSettingsResponse): List<ServiceSetting> {
        return value.notificationSettings
            .flatMap { categorySetting ->
                categorySetting
                    .notificationTypes
                    .map { type ->
                        ServiceSetting(
                            id = type.name,
                            name = "${categorySetting.category} ${type.description.lowercase()}",
                            isEnable = type.isActive
                        )
                    }
            } + listOf(localSetting.copy(isEnable = value.pushEnabled))
    }

    private fun transformDevices(value: NotificationAllSettingsResponse): List<DeviceSetting> {
        return value.devices.map { setting ->
            DeviceSetting(
                id = setting.deviceUid.orEmpty(),
                name = setting.deviceName.orEmpty(),
                token = setting.token.orEmpty(),
                description = setting.deviceDescription.orEmpty(),
                systemName = setting.deviceOperationSystem.orEmpty(),
                isEnable = setting.pushEnabled,
                isCurrentDevice = deviceInfo.deviceId == setting.deviceUid
            )
        }.sortedByDescending { it.isCurrentDevice }
    }

    companion object {
        const val PUSH_NOTIFICATION_ID = "id_push"
    }
}
