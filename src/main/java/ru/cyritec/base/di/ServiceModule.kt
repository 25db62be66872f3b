/*
 * Registers app-wide services in a Kodein container, each as a singleton that Kodein builds on
 * first retrieval and then reuses. Constructor arguments come from instance(), which resolves each
 * one by type from this container, including bindings brought in from analyticsModule. Two crash
 * reporters and two activity lifecycle callbacks share an interface, so tags tell them apart, and
 * consumers must ask with the matching tag.
 */
package ru.cyritec.base.di

import android.app.Application
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import payment.core.Logger
import ru.cyritec.analytics.di.analyticsModule
import ru.cyritec.analytics.domain.service.CrashlyticsService
import ru.cyritec.base.data.base64.ImageBase64ServiceImpl
import ru.cyritec.base.data.cache.FileCacheServiceImpl
import ru.cyritec.base.data.crashlytics.AppMetricCrashlyticsImpl
import ru.cyritec.base.data.crashlytics.FirebaseCrashlyticsImpl
import ru.cyritec.base.data.lifecycle.DowntimeHandlerLifecycleCallbacks
import ru.cyritec.base.data.lifecycle.RecoveryJobLifecycleCallbacks
import ru.cyritec.base.data.payment.PayControlLogger
import ru.cyritec.base.data.payment.PayControlLoggerMapper
import ru.cyritec.base.data.service.ShareServiceImpl
import ru.cyritec.base.domain.service.FileService
import ru.cyritec.base.domain.service.ImageBase64Service
import ru.cyritec.base.domain.service.ShareService
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.ui.handler.ui.MainThreadUnusedHandler
import ru.cyritec.base.ui.handler.ui.MainThreadUnusedHandlerImpl
import ru.cyritec.debug.domain.entity.LogNetwork

/**
 * Because analyticsModule is imported here, a container built from this module must not import it
 * again, or Kodein rejects the duplicate import.
 */
val shareModule = DI.Module("ShareModule") {
    import(analyticsModule)

    bind<ShareService>() with singleton { ShareServiceImpl(instance()) }
    bind<FileService>() with singleton { FileCacheServiceImpl(instance()) }
    bind<ImageBase64Service>() with singleton { ImageBase64ServiceImpl(instance()) }

    bind<CrashlyticsService>(tag = "Firebase") with singleton {
        FirebaseCrashlyticsImpl(instance(), instance(), instance()).apply {
            // Crash reporting stays off for debug builds
            setEnable("release" != "debug")
        }
    }

    // This reporter is tagged apart from the Firebase one, so an untagged CrashlyticsService
    // request matches neither binding.
    bind<CrashlyticsService>(tag = "Yandex") with singleton {
        AppMetricCrashlyticsImpl(instance(), instance())
    }

    bind<MainThreadUnusedHandler>() with singleton {
        MainThreadUnusedHandlerImpl(instance())
    }

    bind<Application.ActivityLifecycleCallbacks>(tag = "DowntimeHandler") with singleton {
        DowntimeHandlerLifecycleCallbacks(instance())
    }

    bind<Application.ActivityLifecycleCallbacks>(tag = "RecoveryHandler") with singleton {
        RecoveryJobLifecycleCallbacks()
    }

    bind<Logger>() with singleton { PayControlLogger(instance(), instance()) }
    // The full generic type is part of the binding key, so a lookup must name Mapper<Pair<Long,
    // List<String>>, LogNetwork> exactly.
    bind<Mapper<Pair<Long, List<String>>, LogNetwork>>() with singleton { PayControlLoggerMapper() }
}
