/*
 * Creates a ServiceNotificationRepositoryImpl from three dependencies resolved from the container:
 * the network client, a mapper for the all-settings response and a mapper for the settings-list
 * request.
 */
package ru.cyritec.notification.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.data.network.request.UpdateSettingsRequest
import ru.cyritec.notification.data.network.response.NotificationAllSettingsResponse
import ru.cyritec.notification.data.service.ServiceNotificationRepositoryImpl
import ru.cyritec.notification.domain.entity.NotificationSetting

internal object ServiceNotificationRepositoryProvider: (NoArgBindingDI<Any>) -> ServiceNotificationRepositoryImpl {
    /**
     * Resolution is by exact generic type, so the two Mapper lookups differ only in their type
     * arguments. The argument order must match the constructor.
     */
    override fun invoke(singleton: NoArgBindingDI<Any>): ServiceNotificationRepositoryImpl =
        ServiceNotificationRepositoryImpl(
            singleton.instance<NetworkClient>(),
            singleton.instance<Mapper<NotificationAllSettingsResponse, List<NotificationSetting>>>(),
            singleton.instance<Mapper<List<NotificationSetting>, UpdateSettingsRequest>>()
        )
}
