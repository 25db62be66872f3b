/*
 * Sets up the application process: it builds a lazily created Kodein container from feature
 * modules, resolves services from it by type and tag, and hands them to static utilities during
 * onCreate. onCreate runs in a fixed order: tracing, a per-process WebView data directory, MapKit,
 * WorkManager, Conscrypt and the startup initializer first, then DI publication, the payment SDK,
 * crash reporting, analytics, notifications, feature flags, lifecycle handlers and log cleanup.
 * Most background work runs on appScope, a SupervisorJob scope where one failing child does not
 * cancel the others. onTerminate cancels that scope and destroys the payment SDK.
 */
package ru.cyritec.mobile

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.util.Log

import android.webkit.WebView
import androidx.work.Configuration
import androidx.work.WorkManager

import payment.core.Logger2

import conscrypt.ConscryptConfig

import com.yandex.mapkit.MapKitFactory

import java.security.Security

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.conscrypt.Conscrypt
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.cyritec.analytics.domain.CrashCategories
import ru.cyritec.analytics.domain.repository.LoggerAnalyticRepository
import ru.cyritec.analytics.domain.service.AnalyticService
import ru.cyritec.analytics.domain.service.CrashlyticsService
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.analytics.util.CrashlyticsUtil
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.di.baseAppModule
import ru.cyritec.base.di.baseDBModule
import ru.cyritec.base.di.baseNetworkModule
import ru.cyritec.base.di.baseUseCaseModule
import ru.cyritec.base.di.navigateModule
import ru.cyritec.base.di.shareModule
import ru.cyritec.base.stetho.StethoInitializer
import ru.cyritec.core.ui.app.BaseApplication
import ru.cyritec.debug.domain.interactor.ClearLogNetworkUseCase
import ru.cyritec.debug.presentation.DebugUtils
import ru.cyritec.deeplink.di.deeplinkModule
import ru.cyritec.deeplink.domain.service.DeeplinkService
import ru.cyritec.deeplink.util.DeeplinkUtil
import ru.cyritec.mobile.feature_toggle.di.featureUtilModule
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureManager
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.notification.di.pushTokenServiceModule
import ru.cyritec.notification.domain.service.NotificationTokenService

import startup.AppInitializer

import payment.core.Logger
import tech.brisavik.sdk.v5.PCSDK

import tracing.ClickTracer

class App : BaseApplication(), Configuration.Provider, DIAware {

    /**
     * DI.lazy defers building the container until the first instance() delegate is read, so none
     * of these modules are evaluated while App is constructed; baseAppModule receives this App
     * instance.
     */
    override val di: DI = DI.lazy {
        import(baseNetworkModule)
        import(baseDBModule)
        import(baseAppModule(this@App))
        import(baseUseCaseModule)
        import(shareModule)
        import(deeplinkModule)
        import(navigateModule)
        import(featureUtilModule)
        import(pushTokenServiceModule)
    }

    private val pay = PCSDK()

    private val appScope = CoroutineScope(SupervisorJob())

    /**
     * Resolved from di on first read; the notification collector in initNotification writes each
     * received token here.
     */
    internal val preferences: Prefs by instance()

    private val loggerAnalyticRepository: LoggerAnalyticRepository by instance()
    private val clearLogNetworkUseCase: ClearLogNetworkUseCase by instance()

    private val payControlLogger: Logger? by instance()

    /**
     * These four bindings share the AnalyticService type and differ only by tag; a tag with no
     * binding makes Kodein throw when the property is first read, which happens inside onCreate.
     */
    private val localAppAnalytics: AnalyticService by instance<AnalyticService>("Logger")
    private val firebaseAnalytics: AnalyticService by instance<AnalyticService>("Firebase")
    private val yandexAnalytics: AnalyticService by instance<AnalyticService>("Yandex")
    private val dynatraceAnalytics: AnalyticService by instance<AnalyticService>("Dynatrace")
    private val firebaseCrashlytics: CrashlyticsService by instance<CrashlyticsService>("Firebase")
    private val yandexCrashlytics: CrashlyticsService by instance<CrashlyticsService>("Yandex")

    private val downtimeHandler: Application.ActivityLifecycleCallbacks by instance<Application.ActivityLifecycleCallbacks>("DowntimeHandler")
    private val recoveryHandler: Application.ActivityLifecycleCallbacks by instance<Application.ActivityLifecycleCallbacks>("RecoveryHandler")

    private val notificationTokenService: NotificationTokenService by instance()
    private val deeplinkHandler: DeeplinkService by instance()
    private val featureManager: FeatureManager by instance()

    /**
     * WorkManager logs at VERBOSE, its most detailed level. This configuration is passed to
     * WorkManager.initialize in onCreate.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setMinimumLoggingLevel(Log.VERBOSE)
            .build()


    override fun onCreate() {
        // Installed before super.onCreate, so it is already in place when BaseApplication's own
        // setup runs.
        ClickTracer.install(this)
        super.onCreate()

        // getProcessName exists only from API 28. A secondary process, whose name differs from
        // packageName, gets its own WebView data directory suffix because WebView cannot share one
        // directory across processes; the main process keeps the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        initMapKit()
        // Explicit initialization with the configuration from getWorkManagerConfiguration;
        // WorkManager throws if it is initialized a second time in the same process.
        WorkManager.initialize(this@App, workManagerConfiguration)
        initConscrypt()

        AppInitializer.init(this@App)

        initTimber()

        // Code that reads KodeinDI.appDi before this line does not see this container.
        KodeinDI.appDi = di

        StethoInitializer.init(this@App)

        // Paired with pay.destroy in onTerminate.
        pay.init(this@App)

        // Only preprod builds run this. When payControlLogger resolves to null, Logger2.logger falls
        // back to Logger2.defaultLogger.
        if (ru.cyritec.base.util.Build.isPreprod) {
            Logger2.enabled = true
            Logger2.logVerbose = false
            Logger2.logSensitive = false
            Logger2.logger = payControlLogger ?: Logger2.defaultLogger
        }

        DeeplinkUtil.init(deeplinkHandler)

        // Crash reports sent through CrashlyticsUtil go to both the Firebase and the Yandex
        // service.
        with(CrashlyticsUtil) {
            addService(firebaseCrashlytics)
            addService(yandexCrashlytics)
        }

        // Services are passed in this order: Firebase, Dynatrace, Yandex, then the local logger.
        AnalyticsUtil.init(mutableListOf(firebaseAnalytics, dynatraceAnalytics, yandexAnalytics, localAppAnalytics))

        DebugUtils.init(applicationContext)

        initNotification()
        initFeatureSettings()

        // The downtime handler is registered before the recovery handler.
        addActivityLifecycleCallback(downtimeHandler)
        addActivityLifecycleCallback(recoveryHandler)

        // Both calls launch on appScope and return at once, so onCreate does not wait for the
        // clearing to finish.
        clearLogsNetworks()
        clearAnalyticsLogs()
    }

    override fun onTerminate() {
        pay.destroy()
        appScope.cancel()

        super.onTerminate()
    }

    private fun initFeatureSettings() {
        // loadAll receives appScope, so work it launches there is cancelled in onTerminate;
        // FeatureUtil is initialized right after loadAll returns.
        featureManager.loadAll(appScope)
        FeatureUtil.init(featureManager)
    }

    private fun clearAnalyticsLogs() {
        appScope.launch {
            // The no-argument collect is the terminal operation; a Flow is cold, so without it the
            // removal inside removeAll would never run.
            loggerAnalyticRepository.removeAll().collect()
        }
    }

    private fun clearLogsNetworks() {
        appScope.launch {
            clearLogNetworkUseCase.clearAll()
        }
    }

    private fun initTimber() {}

    @SuppressLint("LogNotTimber")
    private fun initConscrypt() {
        try {
            // Put Conscrypt first among the security providers when it is supported
            if (ConscryptConfig.enabled) {
                // Provider positions are 1-based and the existing providers shift down by one; the
                // log below reads index 0 of the 0-based array to show which provider ended up
                // first.
                Security.insertProviderAt(Conscrypt.newProvider(), 1)
            }
            Log.d(TAG_CONSCRYPT, "Security provider on first position: ${Security.getProviders()[0]}")
        } catch (e: NoClassDefFoundError) {
            Log.d(TAG_CONSCRYPT, "initConscrypt NoClassDefFoundError: ${e.message}")
            CrashlyticsUtil.reportError(
                category = CrashCategories.conscrypt,
                message = "initConscrypt NoClassDefFoundError: ${e.message}",
                error = e,
            )
        } catch (e: ExceptionInInitializerError) {
            // ExceptionInInitializerError.exception is the throwable raised by the static
            // initializer, so that cause is logged and reported rather than the wrapper.
            Log.d(TAG_CONSCRYPT, "initConscrypt ExceptionInInitializerError: ${e.exception.message}")
            CrashlyticsUtil.reportError(
                category = CrashCategories.conscrypt,
                message = "initConscrypt ExceptionInInitializerError: ${e.exception.message}",
                error = e.exception,
            )
        } catch (e: ClassNotFoundException) {
            Log.d(TAG_CONSCRYPT, "initConscrypt ClassNotFoundException: ${e.exception.message}")
            CrashlyticsUtil.reportError(
                category = CrashCategories.conscrypt,
                message = "initConscrypt ClassNotFoundException: ${e.exception.message}",
                error = e.exception,
            )
        }
    }

    private fun initMapKit() {
        try {
            MapKitFactory.setApiKey(getString(R.string.map_yandex_key))
            MapKitFactory.setLocale("ru_RU")
            // Any Exception from key, locale or initialization setup is swallowed, so the app
            // keeps starting without MapKit.
            MapKitFactory.initialize(this)
        } catch (e: Exception) {
            // NOP
        }
    }

    private fun initNotification() {
        // GlobalScope is not cancelled by onTerminate, unlike appScope; each token the flow emits
        // overwrites the stored preference.
        GlobalScope.launch {
            notificationTokenService.getToken()
                .collect {
                    preferences.notificationToken = it
                }
        }
    }

    companion object {
        /**
         * Log tag for every Conscrypt message in initConscrypt.
         */
        private const val TAG_CONSCRYPT = "TAG_CONSCRYPT"
    }
}
