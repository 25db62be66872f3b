/*
 * Builds the Kodein module that supplies the app's single NetworkClient, a RetroClient assembled
 * from thirteen tagged dependencies. Each interceptor is bound as Interceptor under its own tag,
 * and the client pulls each one by that tag when it is first requested. Every binding is a
 * singleton, so the client and the other consumers in the container share the same interceptor
 * objects.
 */
package ru.cyritec.base.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.data.network.AuthInterceptor
import ru.cyritec.base.data.network.DebugLoggerInterceptor
import ru.cyritec.base.data.network.DefaultTimeOutInterceptor
import ru.cyritec.base.data.network.EmptyBodyInterceptor
import ru.cyritec.base.data.network.ErrorLogInterceptor
import ru.cyritec.base.data.network.MocksInterceptor
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.network.NetworkLoggerInterceptor
import ru.cyritec.base.data.network.NotificationServiceInterceptor
import ru.cyritec.base.data.network.RefreshTokenInterceptor
import ru.cyritec.base.data.network.RetroClient
import ru.cyritec.base.data.network.SSLPinningService
import ru.cyritec.base.data.network.TimeOutInterceptor
import ru.cyritec.base.data.network.ToggleStandInterceptor
import ru.cyritec.base.data.network.maintenance.MaintenanceInterceptor
import ru.cyritec.mocks.di.mocksModule
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

val baseNetworkModule = DI.Module(name = "BaseNetwork") {
    import(mocksModule)

    bind<NetworkClient>() with singleton {
        // Each instance(tag) is matched by tag plus the type Kotlin infers from the RetroClient
        // parameter in that position. A tag with no binding fails only when NetworkClient is first
        // retrieved, not when the module is declared.
        RetroClient(
            instance("RefreshToken"),
            instance("NetworkLogger"),
            instance("EmptyBody"),
            instance("Auth"),
            instance("ToggleStand"),
            instance("DefaultTimeOut"),
            instance("TimeOut"),
            instance("ErrorCodeLog"),
            instance("Mocks"),
            instance("Maintenance"),
            instance("DebugNetworkLogger"),
            instance("SSLPinning"),
            instance("NotificationInterceptor")
        )
    }

    bind<Interceptor>(tag = "RefreshToken") with singleton {
        RefreshTokenInterceptor()
    }

    bind<Interceptor>(tag = "ErrorCodeLog") with singleton {
        ErrorLogInterceptor()
    }

    bind<Interceptor>(tag = "NetworkLogger") with singleton {
        // Logger.DEFAULT sends the HTTP log lines to OkHttp's platform logger.
        NetworkLoggerInterceptor(logger = HttpLoggingInterceptor.Logger.DEFAULT)
    }

    bind<Interceptor>(tag = "EmptyBody") with singleton {
        // An untagged instance() needs exactly one untagged binding of the parameter's type
        // somewhere in the container.
        EmptyBodyInterceptor(context = instance())
    }

    bind<Interceptor>(tag = "ToggleStand") with singleton {
        ToggleStandInterceptor(
            prefs = instance(),
            debugPreferences = instance()
        )
    }

    bind<Interceptor>(tag = "TimeOut") with singleton {
        TimeOutInterceptor()
    }

    bind<Interceptor>(tag = "DefaultTimeOut") with singleton {
        DefaultTimeOutInterceptor()
    }

    bind<Interceptor>(tag = "Auth") with singleton {
        AuthInterceptor(
            prefs = instance(),
            context = instance(),
            deviceInfo = instance()
        )
    }

    // The argument is resolved by type alone, with mocksModule imported above into the same
    // container.
    bind<Interceptor>(tag = "Mocks") with singleton { MocksInterceptor(instance()) }

    bind<Interceptor>(tag = "Maintenance") with singleton {
        MaintenanceInterceptor(
            app = instance()
        )
    }

    bind<Interceptor>(tag = "DebugNetworkLogger") with singleton {
        DebugLoggerInterceptor(
            updateLogNetworkUseCase = instance()
        )
    }

    // The tag here differs from its class name's pattern, so the RetroClient argument must use
    // this exact string.
    bind<Interceptor>(tag = "NotificationInterceptor") with singleton {
        NotificationServiceInterceptor(
            systemTokenService = instance()
        )
    }

    // Bound as SSLPinningService, not Interceptor. Kodein looks up by type plus tag, so the
    // matching RetroClient parameter must have this type.
    bind<SSLPinningService>(tag = "SSLPinning") with singleton { SSLPinningService() }
}
