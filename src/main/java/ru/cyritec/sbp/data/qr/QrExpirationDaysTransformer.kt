package ru.cyritec.sbp.data.qr

import android.content.Context
import java.util.concurrent.TimeUnit
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.sbp.R

internal class QrExpirationDaysTransformer(
    private val context: Context,
) : TimeTransformer {
    override fun millisToTimeString(millis: Long): String {

        // millis is an absolute time; 0 yields an empty string.
        if (millis == 0L)
            return ""

        // The time left until millis is a duration: split it into days, hours and minutes.
        val left = (millis - System.currentTimeMillis()).coerceAtLeast(0L)

        val day = TimeUnit.MILLISECONDS.toDays(left)
        val hour = TimeUnit.MILLISECONDS.toHours(left) % 24
        val min = TimeUnit.MILLISECONDS.toMinutes(left) % 60

        return context.getString(R.string.sbp_qr_dialog_about_date_formate, day, hour, min)
    }
}
