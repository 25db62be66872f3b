/*
 * Declares Kodein DI modules that wire up push-notification handling and push-token management.
 * Each binding is a singleton, built on first request and then reused. Every instance() argument
 * is resolved by its type from the whole container, so those types must be bound in some loaded
 * module.
 */
package ru.cyritec.notification.di

import com.google.firebase.messaging.RemoteMessage
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.data.push.DeliveredNotificationRepositoryImpl
import ru.cyritec.notification.data.token.NotificationTokenServiceImpl
import ru.cyritec.notification.domain.entity.NotificationMessage
import ru.cyritec.notification.domain.interactor.DeliveredPushNotificationUseCase
import ru.cyritec.notification.domain.interactor.HandlerNotificationUseCase
import ru.cyritec.notification.domain.repository.DeliveredNotificationRepository
import ru.cyritec.notification.domain.service.NotificationTokenService
import ru.cyritec.notification.domain.service.SendingNotificationService

val pushNotificationModule = DI.Module("pushNotificationModule") {
    // Both senders share one type and differ only by tag, so callers must ask for "PayControl" or
    // "MKBB" explicitly; an untagged request matches neither.
    bind<SendingNotificationService>(tag = "PayControl") with singleton { PayControlNotificationsSendingFactory(this) }
    bind<SendingNotificationService>(tag = "MKBB") with singleton { MkbbNotificationsSendingFactory(this) }
    // Gets the untagged RemoteMessage mapper below.
    bind<HandlerNotificationUseCase>() with singleton { HandlerNotificationUseCaseFactory(this) }

    // Bound by its full generic type, so only requests for Mapper<RemoteMessage, NotificationMessage>
    // resolve to this mapper.
    bind<Mapper<RemoteMessage, NotificationMessage>>() with singleton { MessageNotificationMapperFactory(this) }

    // Binding order inside the module does not matter, since arguments are resolved when the
    // object is first retrieved.
    bind<DeliveredPushNotificationUseCase>() with singleton {
        DeliveredPushNotificationUseCase(instance())
    }

    bind<DeliveredNotificationRepository>() with singleton {
        DeliveredNotificationRepositoryImpl(instance(), instance())
    }

}

/**
 * Kept as its own module, so the token service can be imported without the rest of the
 * notification graph.
 */
val pushTokenServiceModule = DI.Module("pushTokenServiceModule") {
    bind<NotificationTokenService>() with singleton {
        NotificationTokenServiceImpl(instance(), instance())
    }
}
