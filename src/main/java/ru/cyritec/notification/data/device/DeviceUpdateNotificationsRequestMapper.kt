package ru.cyritec.notification.data.device

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.data.network.request.DeviceRequest
import ru.cyritec.notification.data.network.request.UpdateDeviceNotificationRequest
import ru.cyritec.notification.domain.entity.DeviceSetting

class DeviceUpdateNotificationsRequestMapper : Mapper<DeviceSetting, UpdateDeviceNotificationRequest> {

    override fun transform(value: DeviceSetting): UpdateDeviceNotificationRequest {
        // companyId comes from CompanyStorage at mapping time, not from the setting. applicationId
        // carries description and deviceName carries systemName.
        return UpdateDeviceNotificationRequest(
            companyId = CompanyStorage.companyId,
            device = DeviceRequest(
                id = value.id,
                name = value.name,
                applicationId = value.description,
                deviceName = value.systemName,
                token = value.token,
                isEnable = value.isEnable
            )
        )
    }

}
