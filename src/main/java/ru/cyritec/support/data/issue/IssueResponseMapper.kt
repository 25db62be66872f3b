/*
 * Builds a domain Issue from a network IssueResponse, mapping the status by its exact display name
 * and parsing the created and changed timestamps into epoch milliseconds.
 */
package ru.cyritec.support.data.issue

import java.text.SimpleDateFormat
import java.util.TimeZone

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.DateUtil
import ru.cyritec.support.data.network.response.IssueResponse
import ru.cyritec.support.domain.entity.Issue
import ru.cyritec.support.domain.entity.IssueStatus

class IssueResponseMapper : Mapper<IssueResponse, Issue> {

    companion object {
        const val NAME_OPEN = "Открыта"
        const val NAME_CANCELED = "Отменена"
        const val NAME_CLOSED = "Закрыта"
        const val NAME_COMPLETED = "Выполнена"
        const val NAME_IN_WORK = "В работе"
        const val NAME_NEED_CLARIFICATION = "Требует уточнения"
    }

    /**
     * Reads the text as GMT+03:00 wall time, so 12:00 in the string becomes 09:00 UTC; null or
     * unparsable input is caught and returns 0.
     */
    private fun transformDate(value: String?) = try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", DateUtil.locale)
            .apply { timeZone = TimeZone.getTimeZone("GMT+03:00") }
            .parse(value)!!.time
    } catch (e: Exception) {
        0L
    }

    /**
     * A status must match one of the constants exactly, case included; anything else, null
     * included, becomes UNKNOWN.
     */
    private fun transformStatus(value: IssueResponse) = when (value.status) {
        NAME_CANCELED -> IssueStatus.CANCELED
        NAME_OPEN -> IssueStatus.OPEN
        NAME_COMPLETED -> IssueStatus.COMPLETED
        NAME_CLOSED -> IssueStatus.CLOSED
        NAME_IN_WORK -> IssueStatus.IN_WORK
        NAME_NEED_CLARIFICATION -> IssueStatus.NEED_CLARIFICATION
        else -> IssueStatus.UNKNOWN
    }

    /**
     * Null comments become an empty string, while the id, company and name pass through unchanged.
     */
    override fun transform(value: IssueResponse) = Issue(
        value.id,
        value.companyId,
        value.name,
        transformStatus(value),
        value.comments ?: "",
        transformDate(value.created),
        transformDate(value.changed)
    )
}
