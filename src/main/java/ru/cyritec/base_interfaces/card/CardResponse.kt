/*
 * Holds card data as received, with expiry as a timestamp string, and turns that string into epoch
 * milliseconds.
 */
package ru.cyritec.base_interfaces.card

import androidx.annotation.Keep

import java.text.SimpleDateFormat
import java.util.Calendar

import ru.cyritec.base.util.DateUtil

@Keep
data class CardResponse(
    val cardId: Long,
    val ownerName: String?,
    val balance: Double = 0.0,
    val cardNumber: String?,
    val validTo: String?,
    val status: Int,
    val typeId: Int,
    val typeName: String?,
    val branchId: Int
) {

    /**
     * Parses validTo against the pattern below in the default time zone and returns that instant
     * in milliseconds, the same form Card.validTo is formatted from.
     */
    val dateCorrect: Long
        get() {
            val c = Calendar.getInstance()
            val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", DateUtil.locale)
            c.time = f.parse(validTo)
            return c.timeInMillis
        }
}
