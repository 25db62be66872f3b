package ru.cyritec.notification

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.deeplink.data.NotificationLink
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.waitUntil

/** O1: a bank push delivered to the app's messaging service becomes a notification that opens the app's notification link. */
@RunWith(AppTestRunner::class)
class O1IncomingPushTest {
    @Test
    fun bankPushIsShownWithItsLink() {
        val server = BankStand.start()
        try {
            signInTo(1)
            val app = RuntimeEnvironment.getApplication()
            // A phone on a working network: the delivery report waits for a validated connection.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName("ru.cyritec.notification.data.push.FirebaseNotificationService") as Class<Service>
            val service = Robolectric.buildService(type).create().get() as FirebaseMessagingService
            // A data message from the bank's FCM sender, as FCM hands it to the app's service.
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                putString("from", "192841671711"); putString("google.message_id", "0:1")
                putString("type", "MKBB"); putString("messageId", "77"); putString("userid", "101")
                putString("title", "Документ исполнен"); putString("body", "Платёжное поручение № 5 исполнено")
            }))
            val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            waitUntil("the notification") { manager.allNotifications.isNotEmpty() }
            val shown = manager.allNotifications.single()
            assertEquals("Документ исполнен", shown.extras.getCharSequence("android.title").toString())
            assertEquals("Платёжное поручение № 5 исполнено", shown.extras.getCharSequence("android.text").toString())
            val opens = shadowOf(shown.contentIntent).savedIntent
            assertEquals("ru.cyritec.mobile.ui.main.MainActivity", opens.component?.className)
            // The app's own deeplink reading of it opens this message.
            assertEquals(Deeplink.Notification("77", "Документ исполнен", "Платёжное поручение № 5 исполнено"), NotificationLink().getDeeplink(opens))
        } finally {
            server.stop()
        }
    }
}
