/*
 * Static helpers, each a thin wrapper over one Android notification, job or StrictMode call; none
 * keeps state, so they can be called in any order.
 */
package ru.cyritec.notification.data.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.StrictMode;

public final class PushNotificationUtils {

    public static Notification.Builder disableTimeout(Notification.Builder builder) {
        return builder.setTimeoutAfter(0);
    }

    public static NotificationChannel createPushChannel() {
        // Notifications meant for this channel must be posted with this same ID string.
        return new NotificationChannel(
                "PUSH_NOTIFICATIONS_CHANNEL_ID",
                "PayControl-уведомления",
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static void applyUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
