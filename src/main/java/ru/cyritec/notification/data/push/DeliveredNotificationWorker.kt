/*
 * The companion's delivered copies a message's fields into WorkManager input data and enqueues a
 * one-time request that needs a connected network. doWork rebuilds the message from those same
 * keys, shows it only on the first attempt, then blocks until the delivery report's flow emits. A
 * failure returns retry, so WorkManager runs the request again later. The DI container and both
 * injected services are resolved lazily, on first use in doWork.
 */
package ru.cyritec.notification.data.push

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.notification.di.notificationModule
import ru.cyritec.notification.di.pushNotificationModule
import ru.cyritec.notification.domain.entity.NotificationMessage
import ru.cyritec.notification.domain.interactor.DeliveredPushNotificationUseCase
import ru.cyritec.notification.domain.service.SendingNotificationService

/**
 * Shows an MKBB push with the "MKBB" sender and reports it delivered to the bank
 * (POST push/message/delivered). WorkManager retries the report while the network fails; the
 * notification is shown on the first run only.
 */
internal class DeliveredNotificationWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params), DIAware {

    /**
     * Built on first access. It adds the notification and push modules to the app graph, with
     * override off.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(notificationModule, allowOverride = false)
        import(pushNotificationModule, allowOverride = false)
    }

    /**
     * The tag selects the sending service bound under "MKBB".
     */
    private val sendingNotification: SendingNotificationService by instance(tag = "MKBB")
    private val deliveredUseCase: DeliveredPushNotificationUseCase by instance()

    override fun doWork(): Result {
        // A key that was absent, for example because the field was null when enqueued, reads back
        // as null.
        val message = NotificationMessage.MKB(
            userId = inputData.getString(KEY_USER_ID),
            clientCode = inputData.getString(KEY_CLIENT_CODE),
            messageId = inputData.getString(KEY_MESSAGE_ID),
            messageTitle = inputData.getString(KEY_TITLE),
            messageBody = inputData.getString(KEY_BODY),
            navigationUrl = inputData.getString(KEY_NAVIGATION_URL)
        )
        // runAttemptCount counts earlier runs of this request, so a retry reports delivery again
        // without showing the notification twice.
        if (runAttemptCount == 0) sendingNotification.send(message)
        return try {
            // Blocks the worker's background thread until the first emission. A flow that ends
            // without one makes first throw, which also leads to a retry.
            runBlocking { deliveredUseCase.read(message).first() }
            Result.success()
        } catch (e: Exception) {
            // Any exception leaves the report pending, and WorkManager reschedules it with its
            // backoff.
            Result.retry()
        }
    }

    companion object {
        /**
         * These keys must match between delivered and doWork; a mismatch turns the field into
         * null.
         */
        private const val KEY_USER_ID = "userId"
        private const val KEY_CLIENT_CODE = "clientCode"
        private const val KEY_MESSAGE_ID = "messageId"
        private const val KEY_TITLE = "title"
        private const val KEY_BODY = "body"
        private const val KEY_NAVIGATION_URL = "navigationUrl"

        fun delivered(context: Context, message: NotificationMessage.MKB) {
            val data = Data.Builder()
                .putString(KEY_USER_ID, message.userId)
                .putString(KEY_CLIENT_CODE, message.clientCode)
                .putString(KEY_MESSAGE_ID, message.messageId)
                .putString(KEY_TITLE, message.messageTitle)
                .putString(KEY_BODY, message.messageBody)
                .putString(KEY_NAVIGATION_URL, message.navigationUrl)
                .build()
            val request = OneTimeWorkRequest.Builder(DeliveredNotificationWorker::class.java)
                .setInputData(data)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // The request is handed to the app-wide WorkManager, and it runs once the network
            // constraint is met.
            WorkManager.getInstance(context.applicationContext).enqueue(request)
        }
    }
}
