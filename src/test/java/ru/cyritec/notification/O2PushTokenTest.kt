/*
 * Signs in, builds the app's messaging service by class name, hands it a new token, then polls the
 * History screen for the bank's registration message. The outer wait allows up to 15 seconds. Each
 * attempt builds a fresh History activity and idles the main looper every 30 ms for up to three
 * seconds, looking for the text.
 */
package ru.cyritec.notification

import android.app.Activity
import android.app.Service
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.waitUntil

/** O2: a new FCM token reaches the app's messaging service and is registered at the bank, which then greets the device. */
@RunWith(AppTestRunner::class)
class O2PushTokenTest {
    @Test
    fun newTokenIsRegisteredAtTheBank() {
        val server = BankStand.start()
        try {
            signInTo(1)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName("ru.cyritec.notification.data.push.FirebaseNotificationService") as Class<Service>
            val service = Robolectric.buildService(type).create().get() as FirebaseMessagingService
            service.onNewToken("fcm-token-1")
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName("ru.cyritec.notification.presentation.main.NotificationMainActivity") as Class<Activity>
            waitUntil("the bank's registration message", 15_000) {
                // A new History activity is built on each attempt, so every attempt starts from a
                // fresh screen.
                val activity = Robolectric.buildActivity(screen, Intent(RuntimeEnvironment.getApplication(), screen).putExtra("screen", "History")).setup().get()
                var seen = false
                val deadline = System.currentTimeMillis() + 3_000
                while (!seen && System.currentTimeMillis() < deadline) {
                    org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(30)
                    seen = texts(activity.window.decorView).contains("Уведомления подключены")
                }
                seen
            }
        } finally {
            server.stop()
        }
    }
}
