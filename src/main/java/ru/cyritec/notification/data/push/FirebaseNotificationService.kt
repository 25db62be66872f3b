/*
 * Receives Firebase Cloud Messaging callbacks and acts on them. Each incoming message first gets a
 * "received" analytics event tagged with its "type" value, or "any" if it has none. The handler
 * use case then turns the raw message into NotificationMessage values on an IO coroutine, and each
 * one is routed by subtype. A new token is always stored, but it is sent to device settings only
 * when the push feature is enabled. Dependencies come from a DI container built on the app
 * container plus the two notification modules.
 */
package ru.cyritec.notification.data.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.domain.entity.Event
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.notification.di.notificationModule
import ru.cyritec.notification.di.pushNotificationModule
import ru.cyritec.notification.domain.entity.NotificationMessage
import ru.cyritec.notification.domain.interactor.HandlerNotificationUseCase
import ru.cyritec.notification.domain.interactor.UpdateTokenDeviceSettingsUseCase
import ru.cyritec.notification.domain.service.NotificationTokenService
import ru.cyritec.notification.domain.service.SendingNotificationService

internal class FirebaseNotificationService : FirebaseMessagingService(), DIAware {

    /**
     * The container is built on first access, which is the first use of an injected property. With
     * allowOverride = false, a module binding that duplicates one already bound makes the build
     * throw instead of replacing it.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)

        import(notificationModule, allowOverride = false)
        import(pushNotificationModule, allowOverride = false)
    }

    private val resourceHelper: ResourceHelper by instance()
    private val notificationUseCase: HandlerNotificationUseCase by instance()
    private val updateDeviceSettingsUseCase: UpdateTokenDeviceSettingsUseCase by instance()

    /**
     * The "PayControl" tag selects that specific binding, not the untagged one.
     */
    private val sendingPayControlNotification: SendingNotificationService by instance(tag = "PayControl")
    private val tokenService: NotificationTokenService by instance()

    private fun getMkbbNotification(mkb: NotificationMessage.MKB) {
        DeliveredNotificationWorker.delivered(this, mkb)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AnalyticsEvents.Events.Notification.received.copy(
            data = hashMapOf(
                "type" to remoteMessage.data.getOrDefault("type", "any")
            )
        ).let { event -> AnalyticsUtil.sendAction(event) }

        // GlobalScope jobs are not cancelled when the service is destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            // General and Unknown messages are consumed with no action.
            notificationUseCase.nextMessage(remoteMessage).collect { message ->
                when (message) {
                    is NotificationMessage.MKB -> getMkbbNotification(message)
                    is NotificationMessage.PayControl -> sendingPayControlNotification.send(message)
                    is NotificationMessage.General -> {}
                    is NotificationMessage.Unknown -> {}
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // The token is stored before the feature check, so it is kept even when push is disabled.
        tokenService.setToken(token)

        if (!FeatureUtil.isPushNotification()) return

        // The collect() without a lambda only drives the flow. Errors end at catch and are logged,
        // not rethrown.
        GlobalScope.launch {
            updateDeviceSettingsUseCase.update(token)
                .onStart { AnalyticsUtil.sendAction(AnalyticsEvents.Events.Notification.tokenUpdate) }
                .catch { error -> Log.w("FirebaseNotificationService", "Device token update failed", error) }
                .onCompletion { }
                .collect()
        }
    }
}
