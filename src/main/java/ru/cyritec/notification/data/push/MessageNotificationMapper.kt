/*
 * Turns an incoming Firebase Cloud Messaging RemoteMessage into a NotificationMessage subtype,
 * using its sender and its string data map. transform checks the sender first, then the "type"
 * data field, and hands off to one private builder for each case. Any data field that is missing
 * becomes an empty string, so the MKB and PayControl entities built here never hold null in these
 * fields.
 */
package ru.cyritec.notification.data.push

import com.google.firebase.messaging.RemoteMessage

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.domain.entity.NotificationMessage

class MessageNotificationMapper : Mapper<RemoteMessage, NotificationMessage> {

    private fun transformMkb(value: RemoteMessage): NotificationMessage {
        return NotificationMessage.MKB(
            userId = value.data[DATA_FIELD_USER_ID] ?: "",
            clientCode = value.data[DATA_FIELD_CLIENT_CODE] ?: "",
            messageId = value.data[DATA_FIELD_MESSAGE_ID] ?: "",
            messageTitle = value.data[DATA_FIELD_MESSAGE_TITLE] ?: "",
            messageBody = value.data[DATA_FIELD_MESSAGE_BODY] ?: "",
            navigationUrl = value.data[DATA_FIELD_NAVIGATION_URL] ?: MKBB_NAVIGATION_DEF
        )
    }

    private fun transformPayControl(value: RemoteMessage): NotificationMessage {
        return NotificationMessage.PayControl(
            userId = value.data[DATA_FIELD_USER_ID] ?: "",
            transactionId = value.data[DATA_FIELD_TRANSACTION_ID] ?: ""
        )
    }

    private fun transformGeneral(value: RemoteMessage): NotificationMessage {
        return NotificationMessage.General()
    }

    override fun transform(value: RemoteMessage): NotificationMessage =
        when {
            // The sender is checked before the type, so a message from any other sender that
            // carries type "MKBB" still becomes Unknown.
            value.from != MKBB_FCM_SENDER_ID -> NotificationMessage.Unknown()
            // Type matching is exact and case-sensitive: "paycontrol_v2" or a missing type falls
            // through to General.
            value.data[DATA_FIELD_TYPE] == NOTIFICATION_TYPE_PAY_CONTROL -> transformPayControl(value)
            value.data[DATA_FIELD_TYPE] == NOTIFICATION_TYPE_MKBB -> transformMkb(value)
            else -> transformGeneral(value)
        }

    companion object {
        private const val MKBB_FCM_SENDER_ID = "192841671711"
        private const val MKBB_NAVIGATION_DEF = ""

        private const val NOTIFICATION_TYPE_PAY_CONTROL = "PayControl_v2"
        private const val NOTIFICATION_TYPE_MKBB = "MKBB"

        const val DATA_FIELD_TYPE = "type"
        const val DATA_FIELD_USER_ID = "userid"
        const val DATA_FIELD_MESSAGE_ID = "messageId"
        const val DATA_FIELD_MESSAGE_TITLE = "title"
        const val DATA_FIELD_MESSAGE_BODY = "body"
        const val DATA_FIELD_CLIENT_CODE = "organizationClientCode"
        const val DATA_FIELD_TRANSACTION_ID = "transactionid"
        const val DATA_FIELD_NAVIGATION_URL = "navigationUrl"
    }
}
