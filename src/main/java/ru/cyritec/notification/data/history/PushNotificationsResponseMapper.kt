/*
 * Converts a notifications response into a Page of Notification entities. Null fields of each
 * message become empty strings or false, and its date string is parsed to millis and also rendered
 * through the injected TimeTransformer. The result is sorted newest first.
 */
package ru.cyritec.notification.data.history

import java.text.SimpleDateFormat
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.notification.R
import ru.cyritec.notification.data.network.response.NotificationsResponse
import ru.cyritec.notification.domain.entity.Notification
import ru.cyritec.notification.domain.entity.Page

class PushNotificationsResponseMapper(
    private val resourceHelper: ResourceHelper,
    private val timeTransformer: TimeTransformer
) :
    Mapper<NotificationsResponse, Page<Notification>> {

    /**
     * Parses with the backend pattern from resources; an unparseable or empty date, or a parse
     * that yields null, gives 0L, so such messages sort after every dated one.
     */
    private fun transformDate(value: String): Long {
        return try {
            SimpleDateFormat(resourceHelper.getString(R.string.notification_format_time_backend), DateUtil.locale)
                .parse(value)
                ?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    override fun transform(value: NotificationsResponse): Page<Notification> {
        val data = value.personMessages
            .map {
                Notification(
                    messageId = it.messageId ?: "",
                    title = it.title ?: "",
                    body = it.body ?: "",
                    time = transformDate(it.messageDate.orEmpty()),
                    timeString = timeTransformer.millisToTimeString(transformDate(it.messageDate.orEmpty())),
                    isRead = it.isRead == true
                )
            }
            .sortedByDescending { item -> item.time }

        // pageNumber is fixed at 0 here, while totalPages passes through unchanged and may be
        // null.
        return Page(
            data = data,
            pageNumber = 0,
            totalPages = value.totalPages
        )
    }
}
