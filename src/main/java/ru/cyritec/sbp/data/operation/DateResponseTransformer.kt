/*
 * Parses a time string into epoch milliseconds with a SimpleDateFormat built from the
 * sbp_qr_time_format string resource on every call, returning 0 when parsing throws instead of
 * propagating the error.
 */
package ru.cyritec.sbp.data.operation

import android.annotation.SuppressLint
import android.content.Context
import ru.cyritec.base.domain.util.TimeStringTransformer
import ru.cyritec.sbp.R
import java.text.SimpleDateFormat

class DateResponseTransformer (
    private val context: Context
) : TimeStringTransformer {
    @SuppressLint("SimpleDateFormat")
    override fun millisToTimeString(timeString: String): Long {
        val formatter = SimpleDateFormat(context.getString(R.string.sbp_qr_time_format))
        return try {
            formatter.parse(timeString).time
        } catch (e: Exception) {
            0L
        }
    }
}
