/*
 * Holds one account's SMS settings as a Parcelable value: ids, a phone number, seven boolean
 * flags, a checked mark and a daily window whose bounds are "HH:mm" strings. countActions tallies
 * the flags, and getFloatFrom and getFloatTo turn the window bounds into minutes since midnight.
 */
package ru.cyritec.sms.entities

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SmsInfoItem(
    val id: Long = 0,
    val idExtra: Long? = null,
    val idNote: Long? = null,
    val documentId: Long = 0,
    val notificationtId: Long = 0,
    val account: String,
    val phone: String? = null,
    val periodTo: String = "23:59",
    val periodFrom: String = "00:00",
    val debtPP: Boolean = false,
    val debtCash: Boolean = false,
    val remainBOD: Boolean = false,
    val creditPP: Boolean = false,
    val creditCash: Boolean = false,
    val creditIncass: Boolean = false,
    val creditPTS: Boolean = false,
    val checked: Boolean = false
) : Parcelable {

    /**
     * Counts the seven flags that are true, leaving out checked; debtPP and creditPTS alone give
     * 2.
     */
    val countActions: Int
        get() {
            var result = 0
            if (debtPP) result++
            if (debtCash) result++
            if (remainBOD) result++
            if (creditPP) result++
            if (creditCash) result++
            if (creditIncass) result++
            if (creditPTS) result++
            return result
        }

    /**
     * Splits at the first colon, so "08:30" gives 8*60+30 = 510.0, and a value without a colon
     * makes substring throw.
     */
    fun getFloatFrom(): Float {
        val h = periodFrom.substring(0, periodFrom.indexOf(":")).toFloat()
        val m = periodFrom.substring(periodFrom.indexOf(":") + 1, periodFrom.length).toFloat()

        return h * 60 + m
    }

    /**
     * Same conversion for periodTo; the default "23:59" gives 1439.0.
     */
    fun getFloatTo(): Float {
        val h = periodTo.substring(0, periodTo.indexOf(":")).toFloat()
        val m = periodTo.substring(periodTo.indexOf(":") + 1, periodTo.length).toFloat()

        return h * 60 + m
    }

    /**
     * Removes only space characters, and a null phone stays null.
     */
    fun getPhoneTrim(): String? {
        return phone?.replace(" ", "")
    }

    /**
     * True only when both bounds keep their defaults, covering the whole day.
     */
    fun isAmPm() = periodTo == "23:59" && periodFrom == "00:00"
}
