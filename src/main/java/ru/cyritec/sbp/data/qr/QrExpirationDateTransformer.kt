/*
 * Formats an absolute epoch-millisecond timestamp with the QR list's expiration pattern and
 * DateUtil's locale. Zero yields an empty string.
 */
package ru.cyritec.sbp.data.qr

import android.content.Context
import java.text.SimpleDateFormat
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.base.util.DateUtil
import ru.cyritec.sbp.R

internal class QrExpirationDateTransformer(
    private val context: Context,
) : TimeTransformer {
    override fun millisToTimeString(millis: Long): String {

        if (millis == 0L)
            return ""

        val simpleDateFormat = SimpleDateFormat(
            context.getString(R.string.sbp_qr_list_item_expiration_format),
            DateUtil.locale
        )
        // Unlike BackendDateTimeTransformer, millis is formatted as is, not added to the current
        // time.
        return simpleDateFormat.format(millis)
    }
}
