/*
 * Turns an incoming PayControl push message into a system notification about the user's pending
 * transactions. send filters the message, then on an IO coroutine checks that a key exists for the
 * user and loads that user's transactions. It either clears the notification when none remain, or
 * builds one whose title and text depend on how many transactions there are and whether one can be
 * rendered as text. The notification id is the user id's hashCode, so a repeat message for a user
 * replaces that user's notification. The same id is broadcast locally after every post or cancel.
 */
package ru.cyritec.notification.data.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.BroadcastActions
import ru.cyritec.deeplink.data.PayControlLink
import ru.cyritec.notification.R
import ru.cyritec.notification.di.notificationModule
import ru.cyritec.notification.domain.entity.NotificationMessage
import ru.cyritec.notification.domain.service.SendingNotificationService
import ru.cyritec.paycontrol_extensions.data.TransactionItem
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.paycontrol_extensions.domain.KeyManager
import ru.cyritec.paycontrol_extensions.domain.TransactionManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import androidx.core.app.NotificationCompat

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

class PayControlNotificationsSending : SendingNotificationService, DIAware {

    /**
     * The container is built on first access; it extends the app-wide container, imports the
     * notification module once and lets the PayControl extensions module override earlier
     * bindings.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        importOnce(notificationModule)
        import(payControlExtensionsModule, allowOverride = true)
    }

    private val context: Context by instance()

    private val keyManager: KeyManager by instance()
    private val transactionManager: TransactionManager by instance()

    companion object {
        private const val IGNORE_USER_NAME = "mkbb"
        private const val COMPONENT_NAME = "ru.cyritec.mobile.ui.main.MainActivity"
        // Title of values that are left out when a transaction is turned into notification text.
        private const val EXCEPT_HASH_TITLE = "hash"

        private const val DEFAULT_NOTIFICATION_ID = 0
        private const val REQUEST_CODE = 0
    }

    /**
     * An empty tag (the default) cancels by id alone; a non-empty tag cancels only a notification
     * posted with that same tag and id, since the system keys notifications by the pair.
     */
    fun cancelNotification(
        context: Context,
        notificationId: Int,
        tag: String = ""
    ) {
        with(
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        ) {
            if (tag.isNotEmpty()) {
                cancel(tag, notificationId)
            } else {
                cancel(notificationId)
            }
        }
    }

    /**
     * size both selects the plural form and fills the format argument, so size 3 picks the
     * quantity form for 3 and inserts 3 into it.
     */
    private fun getPluralsText(size: Int): String {
        return context.resources.getQuantityString(
            R.plurals.notification_pc_plurals,
            size,
            size
        )
    }

    /**
     * Gives null on a load error or an empty result list; otherwise renders only the first
     * returned item, skipping values titled EXCEPT_HASH_TITLE.
     */
    private suspend fun getTransactionText(
        userId: String,
        transactionId: String
    ) = when (
        val result = transactionManager.getTransaction(
            userId,
            transactionId
        )
    ) {
        is TransactionManager.Result.Error -> null
        is TransactionManager.Result.Success -> result.list.firstOrNull()?.valuesToText(
            exceptTitleValues = hashSetOf(EXCEPT_HASH_TITLE)
        )
    }

    /**
     * LocalBroadcastManager delivers only inside this process; the intent comes from
     * BroadcastActions, built with the notification id.
     */
    private fun sendBroadcast(notificationId: Int) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(
                BroadcastActions
                    .getUpdateByNotificationActionIntent(
                        notificationId = notificationId
                    )
            )
    }

    override fun send(message: NotificationMessage) {
        // Other message kinds and messages without a user id are dropped, because the user id
        // serves as the key id and as the source of the notification id.
        if (message !is NotificationMessage.PayControl) return
        if (message.userId.isEmpty()) return
        GlobalScope.launch(Dispatchers.IO) {
            // No notification is shown or cleared for a user whose key is absent.
            if (!keyManager.isExistKey(message.userId)) return@launch
            // A load error is treated like an empty list, so it leads to the cancel branch below.
            val transactionMessages: List<TransactionItem> =
                when (
                    val result = transactionManager.getTransactions(
                        keyId = message.userId
                    )
                ) {
                    is TransactionManager.Result.Success -> result.list
                    is TransactionManager.Result.Error -> arrayListOf()
                }
            // Nothing is pending, so the user's notification is removed and listeners are still
            // told to refresh.
            if (transactionMessages.isEmpty()) {
                cancelNotification(
                    context = context,
                    notificationId = message.userId.hashCode()
                )
                sendBroadcast(
                    notificationId = message.userId.hashCode()
                )
                return@launch
            }
            val transactionMessage: TransactionItem? =
                when {
                    // With exactly one transaction and no id in the message, that one is used;
                    // otherwise the id must match, e.g. two transactions and an unknown id give
                    // null.
                    transactionMessages.size == 1 && message.transactionId.isEmpty() -> transactionMessages[0]
                    else -> transactionMessages.firstOrNull {
                        it.transactionId == message.transactionId
                    }
                }
            val userName: String = keyManager.getUserNameFromId(
                userId = message.userId
            )

            // Detail text is attempted only for exactly one matched transaction; with two or more,
            // only the plural summary is shown.
            val notificationMessage: String? = when {
                transactionMessages.size == 1 && transactionMessage != null -> {
                    getTransactionText(
                        userId = message.userId,
                        transactionId = transactionMessage.transactionId
                    )
                }
                else -> null
            }

            val bookplateText: String = getPluralsText(
                size = transactionMessages.size
            )
            // Explicit intent to the main activity, carrying a PayControl deep link for this user.
            val notificationIntent = Intent()
            notificationIntent.component = ComponentName(
                context.applicationContext,
                COMPONENT_NAME
            )
            notificationIntent.action = Intent.ACTION_VIEW
            notificationIntent.data = Uri.parse(
                PayControlLink.create(
                    userId = message.userId
                )
            )
            // The data URI differs per user, so each user gets a distinct PendingIntent even
            // though the request code is shared; FLAG_UPDATE_CURRENT refreshes an existing one.
            val pendingIntent = PendingIntent.getActivity(
                context,
                REQUEST_CODE,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            cancelNotification(
                context = context,
                notificationId = DEFAULT_NOTIFICATION_ID,
                tag = message.userId
            )
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Settings shared by every case; title and text are set after it, depending on the
            // branch below.
            val builder = NotificationCompat.Builder(context, "PUSH_NOTIFICATIONS_CHANNEL_ID").apply {
                setSmallIcon(R.drawable.ic_push_notification)
                setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                setAutoCancel(true)
                setSound(defaultSoundUri)
                setContentIntent(pendingIntent)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setFullScreenIntent(pendingIntent, true)
                setFullScreenIntent(pendingIntent, false)
                setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
                setStyle(NotificationCompat.BigTextStyle())
            }

            when {
                // Without detail text, only the plural summary appears, as title; with it, the
                // user name is the title unless it equals IGNORE_USER_NAME, in which case only the
                // text is shown.
                notificationMessage == null -> builder.setContentTitle(bookplateText)
                userName != IGNORE_USER_NAME -> {
                    builder.setContentTitle(userName)
                    builder.setContentText(notificationMessage)
                }
                else -> builder.setContentText(notificationMessage)
            }

            with(
                context.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
            ) {
                // Channels exist only from API 26, and bubbles from API 29; creating a channel
                // that already exists does not reset settings the user changed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel: NotificationChannel =
                        PushNotificationUtils.createPushChannel()
                    channel.setShowBadge(true)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        channel.setAllowBubbles(true)
                    }
                    createNotificationChannel(channel)
                }
                // Posting under the same id replaces this user's earlier notification.
                notify(message.userId.hashCode(), builder.build())
            }
            // Sent after posting so in-app listeners can update for this notification id.
            sendBroadcast(
                notificationId = message.userId.hashCode()
            )
        }
    }
}
