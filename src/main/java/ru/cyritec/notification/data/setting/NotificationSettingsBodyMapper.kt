/*
 * Builds the settings-update request from the flat list that the response mapper produces. The
 * push switch is read back from the entry carrying the shared push id, enabled service entries
 * become type ids and device entries become device requests. The company id is read from
 * CompanyStorage each time a request is built.
 */
package ru.cyritec.notification.data.setting

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.data.network.request.DeviceRequest
import ru.cyritec.notification.data.network.request.UpdateSettingsRequest
import ru.cyritec.notification.domain.entity.DeviceSetting
import ru.cyritec.notification.domain.entity.NotificationSetting
import ru.cyritec.notification.domain.entity.ServiceSetting

internal class NotificationSettingsBodyMapper : Mapper<List<NotificationSetting>, UpdateSettingsRequest> {

    override fun transform(value: List<NotificationSetting>): UpdateSettingsRequest {
        return UpdateSettingsRequest(
            companyId = CompanyStorage.getCompanyId(),
            pushEnabled = value.findLast { it.id == NotificationSettingsResponseMapper.PUSH_NOTIFICATION_ID }?.isEnable,
            notificationTypes = transformTypes(value),
            devices = transformDevices(value)
        )
    }

    fun transformDevices(value: List<NotificationSetting>): List<DeviceRequest> {
        return value.filterIsInstance<DeviceSetting>().map { setting ->
            DeviceRequest(
                deviceUid = setting.id,
                deviceName = setting.name,
                deviceDescription = setting.description,
                deviceOperationSystem = setting.systemName,
                token = setting.token,
                pushEnabled = setting.isEnable
            )
        }
    }

    fun transformTypes(value: List<NotificationSetting>): List<String>? {
        return value.filterIsInstance<ServiceSetting>()
            .filter { it.id != NotificationSettingsResponseMapper.PUSH_NOTIFICATION_ID && it.isEnable == true }
            .map { it.id }
            .takeIf { it.isNotEmpty() }
    }
}
