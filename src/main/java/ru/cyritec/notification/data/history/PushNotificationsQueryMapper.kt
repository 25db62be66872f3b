/*
 * Turns a PushQuery into the string map of query parameters for a notification history request.
 * The company id comes from CompanyStorage, the page size, page and unread flag are turned into
 * strings, and both period bounds are formatted with a pattern from resources. When the filter has
 * no period, the bounds from Period.today are used.
 */
package ru.cyritec.notification.data.history

import java.text.SimpleDateFormat
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.filters.data.Period
import ru.cyritec.notification.R
import ru.cyritec.notification.domain.entity.PushQuery

class PushNotificationsQueryMapper(
    private val resourceHelper: ResourceHelper
) : Mapper<PushQuery, Map<String, String>> {
    private fun transformDate(timeInMilliseconds: Long): String {
        return SimpleDateFormat(resourceHelper.getString(R.string.notification_format_time_front), DateUtil.locale)
            .format(timeInMilliseconds)
    }

    override fun transform(value: PushQuery): Map<String, String> {
        val period = value.filters.period
        // The filter's own start is used first, then Period.today.from; only if both are null does
        // the filter's end fill in, and 0L is the last fallback.
        val dateFrom = period?.startFrom
            ?: Period.today.from
            ?: period?.endTo
            ?: 0L
        // Mirrors dateFrom: the filter's end is used first, then today's end, then the filter's
        // start, then 0L.
        val dateTo = period?.endTo
            ?: Period.today.to
            ?: period?.startFrom
            ?: 0L
        return mapOf(
            FIELD_COMPANY_ID to CompanyStorage.companyId,
            FIELD_PAGE_SIZE to value.pageSize.toString(),
            FIELD_PAGE to value.page.toString(),
            FIELD_DATE_FROM to transformDate(dateFrom),
            FIELD_DATE_TO to transformDate(dateTo),
            FIELD_IS_READ to value.filters.unRead.toString()
        )
    }

    /**
     * These keys are the parameter names placed in the returned map.
     */
    companion object {
        val FIELD_COMPANY_ID = "companyId"
        val FIELD_PAGE_SIZE = "pageSize"
        val FIELD_PAGE = "page"
        val FIELD_DATE_FROM = "dateFrom"
        val FIELD_DATE_TO = "dateTo"
        val FIELD_IS_READ = "onlyUnread"
    }
}
