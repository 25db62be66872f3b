/*
 * Builds a DeviceNotificationRepositoryImpl by pulling its three dependencies from the DI
 * container and passing them to the constructor in order.
 */
package ru.cyritec.notification.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.data.device.DeviceNotificationRepositoryImpl
import ru.cyritec.notification.data.network.request.UpdateDeviceNotificationRequest
import ru.cyritec.notification.data.network.response.NotificationAllSettingsResponse
import ru.cyritec.notification.domain.entity.DeviceSetting
import ru.cyritec.notification.domain.entity.NotificationSetting

object DeviceNotificationRepositoryProvider: (NoArgBindingDI<Any>) -> DeviceNotificationRepositoryImpl {
    /**
     * Each instance call resolves by full generic type, so the two Mapper arguments reach
     * different bindings. Arguments go in by position, so their order must match the constructor,
     * and a missing binding makes the call fail.
     */
    override fun invoke(singleton: NoArgBindingDI<Any>): DeviceNotificationRepositoryImpl =
        DeviceNotificationRepositoryImpl(
            singleton.instance<NetworkClient>(),
            singleton.instance<Mapper<NotificationAllSettingsResponse, List<NotificationSetting>>>(),
            singleton.instance<Mapper<DeviceSetting, UpdateDeviceNotificationRequest>>()
        )
}
