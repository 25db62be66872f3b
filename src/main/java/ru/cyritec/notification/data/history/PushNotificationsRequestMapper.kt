/*
 * Builds the request that marks notifications as read. The pair supplies the company id and
 * message ids, the device id comes from DeviceInfo, and the status is always
 * NOTIFICATION_STATUS_READ with no body requested.
 */
package ru.cyritec.notification.data.history

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.notification.data.network.request.UpdateNotificationRequest

class PushNotificationsRequestMapper(private val deviceInfo: DeviceInfo) :
    Mapper<Pair<String, List<String>>, UpdateNotificationRequest> {

    override fun transform(value: Pair<String, List<String>>): UpdateNotificationRequest {
        return UpdateNotificationRequest(
            companyId = value.first,
            messageIds = value.second,
            deviceUID = deviceInfo.deviceId,
            status = NOTIFICATION_STATUS_READ,
            isBodyRequired = false
        )
    }

    companion object {
        val NOTIFICATION_STATUS_DELIVERED = 8
        val NOTIFICATION_STATUS_READ = 10
    }
}
