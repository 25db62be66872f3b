package ru.cyritec.sbp.data.qr

import android.content.Context
import java.util.Calendar
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.sbp.R

internal class QrExpirationDaysTransformer(
    private val context: Context,
) : TimeTransformer {
    override fun millisToTimeString(millis: Long): String {

        // millis is an absolute time; 0 yields an empty string.
        if (millis == 0L)
            return ""

        val calendar = Calendar.getInstance()
        // The time left until millis is read back through calendar fields.
        calendar.timeInMillis = millis - System.currentTimeMillis()

        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)

        return context.getString(R.string.sbp_qr_dialog_about_date_formate, day, hour, min)
    }
}
