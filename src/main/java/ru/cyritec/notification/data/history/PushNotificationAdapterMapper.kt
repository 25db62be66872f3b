/*
 * Merges a newly loaded page of notifications into the items already shown, producing the list an
 * adapter displays. Existing items are reduced to notification entries, which drops any earlier
 * Progress item, and the new page's entries go before them. An empty first page with nothing
 * already shown raises EmptyPageException.
 */
package ru.cyritec.notification.data.history

import android.util.Log
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.domain.entity.Notification
import ru.cyritec.notification.domain.entity.NotificationAdapterItem
import ru.cyritec.notification.domain.entity.Page
import ru.cyritec.notification.domain.exception.NotificationException

class PushNotificationAdapterMapper :
    Mapper<Pair<List<NotificationAdapterItem>, Page<Notification>>, List<NotificationAdapterItem>> {

    override fun transform(value: Pair<List<NotificationAdapterItem>, Page<Notification>>): List<NotificationAdapterItem> {
        val currentNotifications = value.first.filterIsInstance<NotificationAdapterItem.Notification>()

        val otherPage = value.second
        // Converts to a one-based number so it can be compared with totalPages: pageNumber 0 with
        // totalPages 3 gives 1 < 3, so Progress is added; a null totalPages counts as 0 and never
        // adds it.
        val pagerNumber = otherPage.pageNumber + 1
        val data = otherPage.data

        val otherNotifications =
            data.map { NotificationAdapterItem.Notification(it) }

        var notificationItems: List<NotificationAdapterItem> = otherNotifications + currentNotifications
        if (currentNotifications.isEmpty() && data.none() && pagerNumber == 1) {
            throw NotificationException.EmptyPageException()
        }
        Log.d("notificationItems", "pageNumber = ${otherPage.pageNumber} totalPages = ${otherPage.totalPages ?: 0}")
        // more pages remain: prepend the loading indicator
        if (pagerNumber < (otherPage.totalPages ?: 0)) {
            notificationItems = listOf(NotificationAdapterItem.Progress) + notificationItems
        }
        Log.d("notificationItems", "load list = $notificationItems")
        return notificationItems
    }
}
