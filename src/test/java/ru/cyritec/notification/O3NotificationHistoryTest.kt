package ru.cyritec.notification

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.texts
import ru.cyritec.testing.FxnSteps.viewWithText
import ru.cyritec.testing.FxnSteps.waitUntil

/** O3: the push history from the bank, a notification's preview, and "read all" kept by the bank. */
@RunWith(AppTestRunner::class)
class O3NotificationHistoryTest {
    private fun openHistory(): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("ru.cyritec.notification.presentation.main.NotificationMainActivity") as Class<Activity>
        val intent = Intent(RuntimeEnvironment.getApplication(), type).putExtra("screen", "History")
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun showsHistoryPreviewAndReadsAll() {
        val server = BankStand.start()
        try {
            signInTo(1)
            var activity = openHistory()
            val root = { activity.window.decorView }
            waitUntil("the history") { texts(root()).containsAll(listOf("Поступление на счёт", "Документ исполнен")) }
            viewWithText(root(), "Поступление на счёт")!!.performClick()
            waitUntil("the preview") { texts(root()).contains("Зачислено 120 000,00 ₽ от ООО «Покупатель»") }
            activity.onBackPressed()
            waitUntil("the list again") { activity.findViewById<View>(R.id.unreadMotionLayout)?.isShown == true }
            activity.findViewById<View>(R.id.unreadMotionLayout).performClick()
            waitUntil("all read") { !activity.findViewById<View>(R.id.unreadMotionLayout).isShown }
            activity = openHistory()
            waitUntil("the history again") { texts(root()).contains("Документ исполнен") }
            assertFalse(activity.findViewById<View>(R.id.unreadMotionLayout).isShown)
        } finally {
            server.stop()
        }
    }
}
