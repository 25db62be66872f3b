/*
 * A closed set of errors raised by the notification domain, so callers can match on them
 * exhaustively.
 */
package ru.cyritec.notification.domain.exception

import ru.cyritec.notification.domain.entity.NotificationAdapterItem

sealed class NotificationException: Exception() {

    /**
     * Carries a list of adapter items together with the end-of-paging signal.
     */
    class EndPageException(val endList: List<NotificationAdapterItem> ): NotificationException()

    class EmptyPageException: NotificationException()

    class SettingsNotFindException: NotificationException()

    class DeviceNotFindException: NotificationException()
}
