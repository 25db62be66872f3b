/*
 * Posts a system notification for NotificationMessage.MKB and ignores every other type. It picks a
 * link, puts it in a VIEW intent aimed at the activity class named by COMPONENT_NAME, and uses
 * that intent both for taps and as the full-screen intent. On Android O and later it registers the
 * channel before posting.
 */
package ru.cyritec.notification.data.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import ru.cyritec.deeplink.data.NotificationLink
import ru.cyritec.notification.R
import ru.cyritec.notification.domain.entity.NotificationMessage
import ru.cyritec.notification.domain.service.SendingNotificationService

class MkbbNotificationsSending(
    private val context: Context
) : SendingNotificationService {

    override fun send(message: NotificationMessage) {

        if (message !is NotificationMessage.MKB) {
            return
        }

        // A null, empty or whitespace-only URL takes the fallback, which builds a link from the
        // message id, title and body.
        val link = if (!message.navigationUrl.isNullOrBlank()) {
            Uri.parse(message.navigationUrl)
        } else {
            Uri.parse(
                NotificationLink.create(
                    messageId = message.messageId.orEmpty(),
                    title = message.messageTitle,
                    message = message.messageBody
                )
            )
        }

        val intent = Intent().apply {
            // The target is given as a class-name string, so the intent resolves only if that
            // activity exists in the package of context.
            component = ComponentName(context, COMPONENT_NAME)
            action = Intent.ACTION_VIEW
            data = link
        }

        // Every notification uses the same REQUEST_CODE. Intent matching compares the data URI, so
        // different links get separate PendingIntents. FLAG_IMMUTABLE is required when targeting
        // Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            context,
            REQUEST_CODE,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = "MKB_NOTIFICATION"

        val notificationBuilder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.drawable.ic_push_notification)
            setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            // A null or blank title falls back to the app name.
            setContentTitle(message.messageTitle.takeUnless { it.isNullOrBlank() } ?: context.getText(R.string.app_name))
            setContentText(message.messageBody)
            setContentIntent(pendingIntent)
            setAutoCancel(true)
            setFullScreenIntent(pendingIntent, true)
        }

        // Channels exist only from API 26. Creating a channel again with the same id does not
        // change the importance the user already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "–ù–æ–≤–æ–µ —Å–æ–æ–±—â–µ–Ω–∏–µ"
            val descriptionText = "–ö–∞–Ω–∞–ª –¥–ª—è –Ω–æ–≤—ã—Ö —Å–æ–æ–±—â–µ–Ω–∏–π"

            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, name, importance).apply {
                description = descriptionText
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        with(NotificationManagerCompat.from(context)) {
            // The notification id is the hash of messageId, so a repeated id replaces the earlier
            // notification. A null id hashes to 0, the same as "", so all such messages overwrite
            // one another.
            notify(message.messageId.hashCode(), notificationBuilder.build())
        }

    }

    companion object {
        const val COMPONENT_NAME = "ru.cyritec.mobile.ui.main.MainActivity"
        const val REQUEST_CODE = 101
    }
}
