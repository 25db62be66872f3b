/*
 * Holds the channel id and display-name constants for the app and PayControl notification
 * channels.
 */
package ru.cyritec.notification

object NotificationChannels {

    const val APP_CHANNEL_ID = "MKB_NOTIFICATION"
    const val APP_CHANNEL_NAME = "Push-уведомления"

    const val PAY_CONTROL_CHANNEL_NAME = "PayControl-уведомления"
    const val PAY_CONTROL_CHANNEL_ID = "PUSH_NOTIFICATIONS_CHANNEL_ID"

}
