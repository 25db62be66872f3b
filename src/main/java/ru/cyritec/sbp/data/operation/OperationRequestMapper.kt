/*
 * Converts an OperationQuery's filters into the OperationSbpRequest body. The date range is
 * snapped to whole GMT days and sent in seconds, and the SBP registration feature toggle decides
 * how the client and retailer id lists are built. transformTypeCode adds an operation type code,
 * or null when no type is chosen.
 */
package ru.cyritec.sbp.data.operation

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.sbp.data.service.request.OperationSbpRequest
import ru.cyritec.sbp.domain.entity.OperationQuery
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

internal class OperationRequestMapper : Mapper<OperationQuery, OperationSbpRequest> {

    /**
     * Setting timeZone after time keeps the instant but recomputes its fields in GMT, so days are
     * cut at GMT midnight. For example, 1_700_000_000_000 becomes 1_699_920_000_000 as a start and
     * 1_700_006_399_000 as an end.
     */
    private fun transformDate(date: Long, isStartDay: Boolean): Long {
        return Calendar.getInstance().apply {
            time = Date(date)
            timeZone = TimeZone.getTimeZone("GMT")
            set(Calendar.HOUR_OF_DAY, if (isStartDay) 0 else 23)
            set(Calendar.MINUTE, if (isStartDay) 0 else 59)
            set(Calendar.SECOND, if (isStartDay) 0 else 59)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * Payment alone gives TYPE_TRANSACTION and return alone gives TYPE_DOCUMENT; both or neither
     * give null.
     */
    private fun transformTypeCode(value: OperationQuery): Int? = when {
        !value.filters.operationReturn && value.filters.operationPayment -> {
            TYPE_TRANSACTION
        }
        value.filters.operationReturn && !value.filters.operationPayment -> {
            TYPE_DOCUMENT
        }
        else -> {
            null
        }
    }

    override fun transform(value: OperationQuery): OperationSbpRequest {
        // A missing bound defaults to the current time, so an empty period spans the current GMT
        // day.
        val from: Long = if (value.filters.period?.from != null) {
            transformDate(value.filters.period?.from!!.toLong(), true)
        } else {
            transformDate(System.currentTimeMillis(), true)
        }
        val to: Long = if (value.filters.period?.to != null) {
            transformDate(value.filters.period?.to!!.toLong(), false)
        } else {
            transformDate(System.currentTimeMillis(), false)
        }

        // Both bounds are milliseconds divided by 1000, so the request carries seconds.
        return OperationSbpRequest(
            clientIds = if (FeatureUtil.isSbpRegistration()) {
                if (value.filters.companyId != null) {
                    listOf(value.filters.companyId!!.toLong())
                } else {
                    listOf()
                }
            } else {
                value.filters.companies?.mapNotNull { it.id.toLongOrNull() } ?: listOf()
            },
            retailerIds = if (FeatureUtil.isSbpRegistration()) {
                if (value.filters.tspId != null) {
                    listOf(
                        value.filters.tspId!!
                    )
                } else {
                    listOf()
                }
            } else {
                // A null tsps list leaves retailerIds null, while a null companies list gives an
                // empty clientIds.
                value.filters.tsps?.map { it.id }
            },
            typeCode = transformTypeCode(value),
            dateFrom = from / 1000,
            dateTo = to / 1000
        )
    }

    internal companion object {

        const val TYPE_TRANSACTION = 1

        const val TYPE_DOCUMENT = 2

    }

}
