package ru.cyritec.notification

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.tap
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.viewWithText
import ru.cyritec.testing.FxnSteps.waitUntil

/** O4: push settings list this device from the bank; switching it off is kept by the bank. */
@RunWith(AppTestRunner::class)
class O4PushSettingsTest {
    @Suppress("UNCHECKED_CAST")
    private val screen = Class.forName("ru.cyritec.notification.presentation.main.NotificationMainActivity") as Class<Activity>

    /** The settings screen as the notification menu opens it, then its push service's devices. */
    private fun openDevices(): ActivityController<Activity> {
        val controller = Robolectric.buildActivity(screen, Intent(RuntimeEnvironment.getApplication(), screen).putExtra("screen", "Settings")).setup()
        val root = controller.get().window.decorView
        val connected = controller.get().getString(R.string.notification_push_toolbar_title)
        waitUntil("the settings") { texts(root).contains(connected) }
        waitUntil("the placeholder hidden") { !root.findViewById<View>(R.id.progress).isShown }
        tap(root, connected)
        waitUntil("this device") { texts(root).contains("Robolectric") }
        return controller
    }

    /** The switch in the row of this device (the model name the app registered). */
    private fun deviceSwitch(activity: Activity): CompoundButton {
        var row: View = viewWithText(activity.window.decorView, "Robolectric")!!
        while (row.findViewById<View>(R.id.itemSwitch) == null) row = row.parent as View
        return row.findViewById(R.id.itemSwitch)
    }

    @Test
    fun deviceSwitchIsKeptByTheBank() {
        val server = BankStand.start()
        try {
            signInTo(1)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName("ru.cyritec.notification.data.push.FirebaseNotificationService") as Class<Service>
            (Robolectric.buildService(type).create().get() as FirebaseMessagingService).onNewToken("fcm-token-4")
            val first = openDevices()
            waitUntil("the device on") { deviceSwitch(first.get()).isChecked }
            click(deviceSwitch(first.get()))
            waitUntil("the switch off") { !deviceSwitch(first.get()).isChecked }
            first.pause().stop().destroy()
            val again = openDevices().get()
            // The list on the new screen comes from the bank: the device stays off.
            waitUntil("the device off from the bank") { !deviceSwitch(again).isChecked }
        } finally {
            server.stop()
        }
    }
}
