/*
 * Formats a time offset for the backend: millis is a duration added to the current time, not an
 * absolute timestamp.
 */
package ru.cyritec.sbp.data.qr

import android.content.Context
import java.text.SimpleDateFormat
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.base.util.DateUtil
import ru.cyritec.sbp.R

internal class BackendDateTimeTransformer(
    private val context: Context,
) : TimeTransformer {
    override fun millisToTimeString(millis: Long): String {

        // Zero means no expiration and yields an empty string, which QrRequestMapper maps to null.
        if (millis == 0L)
            return ""

        val dateFormat = SimpleDateFormat(
            context.getString(R.string.backend_time_format),
            DateUtil.locale
        )

        return dateFormat.format(System.currentTimeMillis() + millis)
    }
}
