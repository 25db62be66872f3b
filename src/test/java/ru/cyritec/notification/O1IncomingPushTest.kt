package ru.cyritec.notification

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.work.WorkInfo
import androidx.work.WorkManager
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
import ru.cyritec.deeplink.data.PayControlLink
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.mobile.ui.main.MainActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxSteps
import ru.cyritec.testing.FxnSteps.shown
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.PaymentSteps.bankSend
import ru.cyritec.testing.ShellSteps

/**
 * O1: a bank push delivered to the app's messaging service becomes a notification that opens the app's notification link;
 * its delivery is reported to the bank, and the link opens that message's screen. A PayControl push shows the
 * transaction waiting on the key, with the link to the key's transactions.
 */
@RunWith(AppTestRunner::class)
class O1IncomingPushTest {
    @Test
    fun bankPushIsShownWithItsLink() {
        val server = BankStand.start()
        try {
            signInTo(1)
            val shown = push("77", "Документ исполнен", "Платёжное поручение № 5 исполнено")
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

    @Test
    fun deliveryIsReportedToTheBank() {
        val server = BankStand.start()
        try {
            signInTo(1)
            val works = WorkManager.getInstance(RuntimeEnvironment.getApplication())
            val reports = { works.getWorkInfosByTag("ru.cyritec.notification.data.push.DeliveredNotificationWorker").get() }
            val before = reports().map { it.id }
            push(bankMessage(server, "Документ исполнен"), "Документ исполнен", "Платёжное поручение исполнено банком")
            // The report's worker ends only when the bank accepts it (it knows the message, the user's own); else it retries.
            waitUntil("the bank's answer to the report") { reports().single { it.id !in before }.state == WorkInfo.State.SUCCEEDED }
        } finally {
            server.stop()
        }
    }

    @Test
    fun notificationLinkOpensTheMessage() {
        val server = BankStand.start()
        try {
            signInTo(1)
            val id = bankMessage(server, "Поступление на счёт")
            val shown = push(id, "Поступление на счёт", "Зачислено 120 000,00 ₽ от ООО «Покупатель»")
            // The tap starts the app with the notification's intent; the main page opens its link once the company is shown.
            Robolectric.buildActivity(MainActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup()
            val page = ShellSteps.openCompany("ООО \"Ромашка\"").page
            var opened: android.content.Intent? = null
            ShellSteps.settle("the notification screen") {
                opened = opened ?: generateSequence { shadowOf(page).nextStartedActivity }.firstOrNull { it.component?.className?.endsWith(".NotificationMainActivity") == true }
                opened != null
            }
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(opened!!.component!!.className) as Class<Activity>, opened).setup()
            waitUntil("the message's preview") { shown().containsAll(listOf("Поступление на счёт", "Зачислено 120 000,00 ₽ от ООО «Покупатель»")) }
            // The opened message is read on the bank.
            waitUntil("the message read on the bank") { message(server, id)["isRead"].asBoolean }
        } finally {
            server.stop()
        }
    }

    /** A PayControl push for a transaction waiting on the user's bank key: the notification shows it and links to the key's transactions. */
    @Test
    fun payControlPushShowsTheTransaction() {
        val server = BankStand.start()
        val pc = pcstub.PayControlServer.start(0)
        try {
            FxSteps.signerWithKey(server, pc)
            val key = bankSend(server, "GET", "/vbo-api/api/v2/mobile-key/demands").getAsJsonObject("resultObject")
                .getAsJsonArray("demands").firstNotNullOf { it.asJsonObject["pcUserId"]?.takeIf { id -> !id.isJsonNull }?.asString }
            val tx = pc.createTransaction("bank", key, "Документ\n\r###**Платёжное поручение № 12**\n\rСумма\n\r**1 500,00 RUB**", null, null)
            val shown = deliver("type" to "PayControl_v2", "userid" to key, "transactionid" to tx)
            assertEquals("user", shown.extras.getCharSequence("android.title").toString())
            assertEquals("Платёжное поручение № 12\nСумма\n1 500,00 RUB", shown.extras.getCharSequence("android.text").toString())
            assertEquals(PayControlLink.create(key), shadowOf(shown.contentIntent).savedIntent.dataString)
        } finally {
            pc.stop()
            server.stop()
        }
    }

    /** A PayControl push that names no transaction, one transaction waiting on the key: the notification shows that one. */
    @Test
    fun payControlPushWithoutTransactionShowsTheOneWaiting() {
        val server = BankStand.start()
        val pc = pcstub.PayControlServer.start(0)
        try {
            FxSteps.signerWithKey(server, pc)
            val key = bankSend(server, "GET", "/vbo-api/api/v2/mobile-key/demands").getAsJsonObject("resultObject")
                .getAsJsonArray("demands").firstNotNullOf { it.asJsonObject["pcUserId"]?.takeIf { id -> !id.isJsonNull }?.asString }
            pc.createTransaction("bank", key, "Документ\n\r###**Платёжное поручение № 12**\n\rСумма\n\r**1 500,00 RUB**", null, null)
            val shown = deliver("type" to "PayControl_v2", "userid" to key)
            assertEquals("Платёжное поручение № 12\nСумма\n1 500,00 RUB", shown.extras.getCharSequence("android.text")?.toString())
        } finally {
            pc.stop()
            server.stop()
        }
    }

    private fun message(server: bankstub.BankServer, id: String) =
        bankSend(server, "GET", "/vbo-api/api/v2/push/message/history?companyId=1").getAsJsonObject("resultObject")
            .getAsJsonArray("personMessages").map { it.asJsonObject }.single { it["messageId"].asString == id }

    /** The id of the user's bank message titled [title]. */
    private fun bankMessage(server: bankstub.BankServer, title: String): String =
        bankSend(server, "GET", "/vbo-api/api/v2/push/message/history?companyId=1").getAsJsonObject("resultObject")
            .getAsJsonArray("personMessages").map { it.asJsonObject }.first { it["title"].asString == title }["messageId"].asString

    /** Hands a bank data message to the app's messaging service as FCM does; gives the notification shown for it. */
    private fun push(messageId: String, title: String, body: String): Notification =
        deliver("type" to "MKBB", "messageId" to messageId, "userid" to "101", "title" to title, "body" to body)

    /** Hands a data message of [data] from the bank's FCM sender to the app's messaging service; gives the notification shown. */
    private fun deliver(vararg data: Pair<String, String>): Notification {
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
            data.forEach { (k, v) -> putString(k, v) }
        }))
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitUntil("the notification") { manager.allNotifications.isNotEmpty() }
        return manager.allNotifications.single()
    }
}
