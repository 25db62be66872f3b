/*
 * Records one history event as raw time text, event text and optional user name and cancel reason,
 * and converts the time text to epoch milliseconds.
 */
package ru.cyritec.data_document.data.entities

import androidx.annotation.Keep

import java.text.SimpleDateFormat
import java.util.Calendar

import ru.cyritec.base.util.DateUtil

@Keep
data class HistoryItem(
    val eventTime: String,
    val eventText: String,
    val updateUserName: String? = null,
    val cancelReason: String? = null
) {
    //время события в миллисекундах
    fun getDateCorrect(): Long {
        val calendar = Calendar.getInstance()
        val df = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            DateUtil.locale
        )

        // Parsing reads the time in the default time zone; text not starting with the exact
        // pattern throws ParseException, and trailing characters are ignored.
        calendar.time = df.parse(eventTime)

        return calendar.timeInMillis
    }
}
