/*
 * Wires the notification feature into a Kodein container. Invoking the object with a DI.Builder
 * first imports the settings, history and push modules, then binds the device and device-settings
 * data stack as singletons. The bindings form a chain: the database yields both DAOs, the DAOs
 * feed the local data sources, the data sources feed the repositories, and the repositories feed
 * the use cases. Each instance() call resolves by the constructor's parameter type, so a
 * dependency that has no binding here must be bound elsewhere in the container. Otherwise
 * resolution fails when that singleton is first requested.
 */
package ru.cyritec.notification.di

import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

import ru.cyritec.notification.domain.interactor.UpdateDeviceSettingsUseCase
import ru.cyritec.notification.presentation.history.filters.filtersNotificationModule
import ru.cyritec.notification.presentation.history.list.notificationNotificationModule
import ru.cyritec.notification.presentation.history.preview.notificationPreviewModule
import ru.cyritec.notification.presentation.settings.devices.notificationDevicesModule
import ru.cyritec.notification.presentation.settings.list.notificationSettingsModule
import ru.cyritec.notification.presentation.settings.other.notificationOtherModule

internal object NotificationModuleInit : (DI.Builder) -> Unit {

    override fun invoke(builder: DI.Builder) {
        // None of the imported modules may bind these types again, because Kodein rejects
        // duplicate bindings unless overriding is allowed.
        builder.import(notificationSettingsModule)
        builder.import(notificationDevicesModule)
        builder.import(notificationOtherModule)
        builder.import(notificationPreviewModule)
        builder.import(notificationNotificationModule)
        builder.import(filtersNotificationModule)
        builder.import(pushNotificationModule)

        // One database for the whole container, shared by the singletons that depend on it.
        builder.bind<DeviceDatabase>() with builder.singleton {
            DeviceDatabase.getInstance(instance())
        }

        builder.bind<DeviceDao>() with builder.singleton {
            // Both DAOs are read from the same database singleton, so device data and settings
            // data share one database instance.
            instance<DeviceDatabase>().deviceDao
        }

        builder.bind<DeviceLocalDataSource>() with builder.singleton {
            DeviceLocalDataSourceImpl(instance())
        }

        builder.bind<DeviceRemoteDataSource>() with builder.singleton {
            DeviceRemoteDataSourceImpl(instance())
        }

        builder.bind<DeviceRepository>() with builder.singleton {
            DeviceRepositoryImpl(instance(), instance(), instance())
        }

        builder.bind<DeviceSettingsDao>() with builder.singleton {
            instance<DeviceDatabase>().deviceSettingsDao
        }

        builder.bind<DeviceSettingsLocalDataSource>() with builder.singleton {
            DeviceSettingsLocalDataSourceImpl(instance())
        }

        builder.bind<DeviceSettingsRepository>() with builder.singleton {
            // The four arguments are resolved by parameter type, so their order follows the
            // constructor, not the order of the bindings above.
            DeviceSettingsRepositoryImpl(instance(), instance(), instance(), instance())
        }

        builder.bind<UpdateDeviceSettingsUseCase>() with builder.singleton {
            UpdateDeviceSettingsUseCase(instance())
        }

        builder.bind<GetDeviceUseCase>() with builder.singleton {
            GetDeviceUseCase(instance())
        }

        builder.bind<SyncDevicesUseCase>() with builder.singleton {
            SyncDevicesUseCase(instance())
        }

        builder.bind<SyncDeviceSettingsUseCase>() with builder.singleton {
            SyncDeviceSettingsUseCase(instance())
        }

        builder.bind<GetDeviceSettingsUseCase>() with builder.singleton {
            GetDeviceSettingsUseCase(instance())
        }
    }

}
