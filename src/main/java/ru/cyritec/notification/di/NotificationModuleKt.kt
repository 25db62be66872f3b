/*
 * Declares the Kodein module that wires the notification feature: mappers between domain entities
 * and network requests or responses, repositories, use cases and the main view model. Every
 * binding except the view model is a container-wide singleton, built on first request and reused
 * afterwards. Each instance() call resolves a constructor argument by its parameter type, so a
 * matching binding must exist in the container or retrieval fails at runtime. The view model
 * binding is scoped to an activity and can only be retrieved with an AppCompatActivity as the DI
 * context.
 */
package ru.cyritec.notification.di

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSingleton
import org.kodein.di.bindings.WeakContextScope
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.data.device.DeviceUpdateNotificationsRequestMapper
import ru.cyritec.notification.data.network.request.UpdateDeviceNotificationRequest
import ru.cyritec.notification.data.network.request.UpdateSettingsRequest
import ru.cyritec.notification.data.network.response.NotificationAllSettingsResponse
import ru.cyritec.notification.data.history.PushNotificationsQueryMapper
import ru.cyritec.notification.data.setting.NotificationSettingsBodyMapper
import ru.cyritec.notification.data.setting.NotificationSettingsResponseMapper
import ru.cyritec.notification.domain.entity.DeviceSetting
import ru.cyritec.notification.domain.entity.NotificationSetting
import ru.cyritec.notification.domain.entity.PushQuery
import ru.cyritec.notification.domain.interactor.GetNotificationDevicesUseCase
import ru.cyritec.notification.domain.interactor.ServiceNotificationUseCase
import ru.cyritec.notification.domain.interactor.UpdateDeviceSettingsUseCase
import ru.cyritec.notification.domain.interactor.GetNotificationSettingsUseCase
import ru.cyritec.notification.domain.interactor.UpdateServiceSettingsUseCase
import ru.cyritec.notification.domain.interactor.UpdateTokenDeviceSettingsUseCase
import ru.cyritec.notification.domain.repository.DeviceNotificationRepository
import ru.cyritec.notification.domain.repository.ServiceNotificationRepository
import ru.cyritec.notification.presentation.main.NotificationMainViewModel

val notificationModule = DI.Module(
    name = "NotificationModule",
) {
    // The mappers are bound by the Mapper types that the repositories ask for.
    bindSingleton<Mapper<PushQuery, Map<String, String>>> {
        // The argument is resolved when this mapper is first requested, not when the module is
        // declared.
        PushNotificationsQueryMapper(
            instance(),
        )
    }

    // This mapper and the device request mapper below take no dependencies.
    bindSingleton<Mapper<List<NotificationSetting>, UpdateSettingsRequest>> {
        NotificationSettingsBodyMapper()
    }

    bindSingleton<Mapper<NotificationAllSettingsResponse, List<NotificationSetting>>> {
        NotificationSettingsResponseMapper(
            instance(),
            instance(),
        )
    }

    bindSingleton<Mapper<DeviceSetting, UpdateDeviceNotificationRequest>> {
        DeviceUpdateNotificationsRequestMapper()
    }

    // These four bindings delegate construction to the Provider calls and pass the binding context
    // as this; singleton makes each call run once.
    bind<ServiceNotificationRepository>() with singleton { ServiceNotificationRepositoryProvider(this) }
    bind<DeviceNotificationRepository>() with singleton { DeviceNotificationRepositoryProvider(this) }
    bind<ServiceNotificationUseCase>() with singleton { ServiceNotificationUseCaseProvider(this) }
    bind<UpdateDeviceSettingsUseCase>() with singleton { UpdateDeviceSettingsUseCaseProvider(this) }

    // Use cases bound without an explicit type are keyed by their own class, so callers must
    // request that concrete class.
    bindSingleton {
        GetNotificationSettingsUseCase(
            instance(),
        )
    }

    bindSingleton {
        UpdateTokenDeviceSettingsUseCase(
            instance(),
            instance(),
        )
    }

    bindSingleton {
        UpdateServiceSettingsUseCase(
            instance(),
        )
    }

    bindSingleton {
        GetNotificationDevicesUseCase(
            instance(),
        )
    }

    // The view model is obtained through the activity's ViewModelProvider so it survives configuration changes.
    bind<NotificationMainViewModel>() with scoped(WeakContextScope.of<AppCompatActivity>()).singleton {
        // context is the scoped AppCompatActivity, and ViewModelProvider returns the instance
        // already stored for it or calls the factory to create one.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds NotificationMainViewModel, so the
            // cast holds only because get is called with that class.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                NotificationMainViewModel(
                    instance(),
                    instance(),
                ) as T
        }).get(NotificationMainViewModel::class.java)
    }
}

// pushNotificationModule and pushTokenServiceModule stand, with their bindings, in NotificationModule.kt.
