package ru.cyritec.notification.data.device

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.data.network.request.DeviceRequest
import ru.cyritec.notification.data.network.request.UpdateDeviceNotificationRequest
import ru.cyritec.notification.domain.entity.DeviceSetting

class DeviceUpdateNotificationsRequestMapper : Mapper<DeviceSetting, UpdateDeviceNotificationRequest> {

    override fun transform(value: DeviceSetting): UpdateDeviceNotificationRequest {
        // companyId comes from CompanyStorage at mapping time, not from the setting. The device is
        // sent back in the fields NotificationSettingsResponseMapper read it from.
        return UpdateDeviceNotificationRequest(
            companyId = CompanyStorage.companyId,
            device = DeviceRequest(
                deviceUid = value.id,
                deviceName = value.name,
                deviceDescription = value.description,
                deviceOperationSystem = value.systemName,
                token = value.token,
                pushEnabled = value.isEnable
            )
        )
    }

}
