/*
 * Holds a version check result whose optional details carry the publication time that dateCorrect
 * turns into epoch milliseconds.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Calendar
import ru.cyritec.base.util.DateUtil

@Keep
data class VersionCheck(
    val status: Int,
    val message: String,
    val url: String? = null,
    val fileSignBase64: String? = null,
    val details: Version? = null,
    val certificate: CertificateInfo? = null
) {
    /** Publication time of [details] in milliseconds, or 0 when there are no details. */
    val dateCorrect: Long
        get() {
            val calendar = Calendar.getInstance()
            // Minutes are the finest unit read; parse starts at the string's beginning, ignores
            // trailing text such as seconds, and uses the default time zone.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", DateUtil.locale)
            details?.publicationTime?.let { time ->
                calendar.time = dateFormat.parse(time)
                return calendar.timeInMillis
            }
            return 0L
        }
}
