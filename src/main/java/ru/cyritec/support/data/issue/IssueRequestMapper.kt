/*
 * Turns an IssueQuery into the flat string map of request parameters: paging, comma-joined status
 * ids and company ids, the search text, start and end dates formatted with resource patterns, and
 * a fixed newest-first sort.
 */
package ru.cyritec.support.data.issue

import java.text.SimpleDateFormat

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.filters.data.Period
import ru.cyritec.support.R
import ru.cyritec.support.domain.entity.IssueQuery

class IssueRequestMapper(
     private val resourceHelper: ResourceHelper
) : Mapper<IssueQuery, Map<String, String>> {

    private fun transformCompanies(value: IssueQuery): String {
        // A null or empty selection falls back to the single stored company, so companiesIds is
        // never blank; a selection of 3 and 7 gives "3,7".
        val companies = value.filters.companiesSelect?.takeIf { it.isNotEmpty() } ?: listOf(CompanyStorage.companyId)
        return companies.joinToString(",")
    }

    private fun transformDate(timeInMilliseconds: Long, withEndTime: Boolean = false): String {
        val resId = if (withEndTime) {
            R.string.issue_filter_format_time_end
        } else R.string.issue_filter_format_time_start

        return SimpleDateFormat(resourceHelper.getString(resId), DateUtil.locale)
            .format(timeInMilliseconds)
    }

    /**
     * Each date falls back from the filter's own bound to today's matching bound, then to the
     * filter's opposite bound, and finally to 0.
     */
    override fun transform(value: IssueQuery) = mapOf(
        "Page" to value.page.toString(),
        "pageSize" to value.pageSize.toString(),
        "Statuses" to (value.filters.status ?: listOf()).joinToString(",") { it.id },
        "companiesIds" to transformCompanies(value),
        "search" to value.search,
        "beginDate" to transformDate(value.filters.period?.startFrom ?: (Period.today.from ?: (value.filters.period?.endTo ?: 0))),
        "endDate" to transformDate(value.filters.period?.endTo ?: (Period.today.to ?: (value.filters.period?.startFrom ?: 0)), true),
        "sort" to "created desc"
    )
}
