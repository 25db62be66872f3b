/*
 * Holds an account's SMS settings in plain form: phone number, daily "HH:mm" window and an action
 * count.
 */
package ru.cyritec.sms.entities

import androidx.annotation.Keep

@Keep
data class SmsItem(
    val account: String,
    val phone: String? = null,
    val periodTo: String = "23:59",
    val periodFrom: String = "00:00",
    val actions: Int = 0
) {
    fun isAmPm() = periodTo == "23:59" && periodFrom == "00:00"
}
