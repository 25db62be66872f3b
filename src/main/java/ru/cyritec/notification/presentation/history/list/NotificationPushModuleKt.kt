/*
 * Wires the push-notification history screen into a Kodein container. A fragment-scoped view model
 * depends on two use cases, and both use cases share one repository singleton. That repository
 * uses mappers to build query parameters, to turn network responses into pages of notifications,
 * and to build update requests. Singletons are created lazily on first lookup, so the order of the
 * bindings here does not matter.
 */
package ru.cyritec.notification.presentation.history.list

import android.content.Context
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Router
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.di.KotlinViewModelProvider
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.notification.data.history.PushNotificationAdapterMapper
import ru.cyritec.notification.data.history.PushNotificationRepositoryImpl
import ru.cyritec.notification.data.history.PushNotificationTimeTransformer
import ru.cyritec.notification.data.history.PushNotificationsRequestMapper
import ru.cyritec.notification.data.history.PushNotificationsResponseMapper
import ru.cyritec.notification.data.network.request.UpdateNotificationRequest
import ru.cyritec.notification.data.network.response.NotificationsResponse
import ru.cyritec.notification.domain.entity.Notification
import ru.cyritec.notification.domain.entity.NotificationAdapterItem
import ru.cyritec.notification.domain.entity.Page
import ru.cyritec.notification.domain.entity.PushQuery
import ru.cyritec.notification.domain.interactor.GetHistoryNotificationUseCase
import ru.cyritec.notification.domain.interactor.ReadNotificationUseCase
import ru.cyritec.notification.domain.repository.NotificationRepository

/**
 * NetworkClient, ResourceHelper, DeviceInfo, Context and Router are not bound here,
 * so the container that imports this module has to supply them.
 */
val notificationNotificationModule = DI.Module("NotificationPushModule") {

    // The view model is obtained from the fragment's ViewModelProvider, one per fragment scope
    bind<NotificationPushViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            NotificationPushViewModel(
                instance<Router>(),
                instance<ResourceHelper>(),
                instance<GetHistoryNotificationUseCase>(),
                instance<ReadNotificationUseCase>()
            )
        }
    }

    // The mapper takes the adapter items already held together with a fetched page, and returns
    // the resulting item list.
    bind<GetHistoryNotificationUseCase>() with singleton {
        GetHistoryNotificationUseCase(
            instance<NotificationRepository>(),
            instance<Mapper<Pair<List<NotificationAdapterItem>, Page<Notification>>, List<NotificationAdapterItem>>>()
        )
    }

    bind<ReadNotificationUseCase>() with singleton {
        ReadNotificationUseCase(instance<NotificationRepository>())
    }

    // There is one instance for the whole container, so reading history and marking notifications
    // read go through the same repository object.
    bind<NotificationRepository>() with singleton {
        PushNotificationRepositoryImpl(
            instance<NetworkClient>(),
            instance<Mapper<PushQuery, Map<String, String>>>(),
            instance<Mapper<NotificationsResponse, Page<Notification>>>(),
            instance<Mapper<Pair<String, List<String>>, UpdateNotificationRequest>>()
        )
    }

    // The tagged lookup gets the transformer bound below. An untagged TimeTransformer lookup would
    // not match that binding.
    bind<Mapper<NotificationsResponse, Page<Notification>>>() with singleton {
        PushNotificationsResponseMapper(
            instance<ResourceHelper>(),
            instance<TimeTransformer>(tag = "TimeNotification")
        )
    }

    // Builds an UpdateNotificationRequest from a string and a list of strings, and also uses
    // DeviceInfo.
    bind<Mapper<Pair<String, List<String>>, UpdateNotificationRequest>>() with singleton {
        PushNotificationsRequestMapper(instance<DeviceInfo>())
    }

    // The tag string must match the one used in the response mapper binding exactly, or resolution
    // fails at runtime.
    bind<TimeTransformer>(tag = "TimeNotification") with singleton {
        PushNotificationTimeTransformer(instance<Context>())
    }

    // Needs no dependencies, so one shared instance serves every caller.
    bind<Mapper<Pair<List<NotificationAdapterItem>, Page<Notification>>, List<NotificationAdapterItem>>>() with singleton {
        PushNotificationAdapterMapper()
    }
}
