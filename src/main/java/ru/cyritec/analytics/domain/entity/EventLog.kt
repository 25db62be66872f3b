/*
 * Holds one logged event with its start time, status and, for finished or failed ones, an end time
 * and error.
 */
package ru.cyritec.analytics.domain.entity

import androidx.annotation.Keep

@Keep
data class EventLog(
    val id: Long? = null,
    val name: String,
    val data: String,
    val time: Long,
    val clientCode: String = "",
    val status: Status,
    val endTime: Long? = null,
    val error: String? = null
) {
    enum class Status {
        SUCCESS, ERROR, PROCESSING
    }
}
