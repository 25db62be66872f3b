/*
 * Holds balance figures as text plus an operation count, and turns the last-operation date text
 * into epoch milliseconds.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

import ru.cyritec.base.util.DateUtil

@Keep
data class Balance(
  val credit: String = "",
  val debit: String = "",
  val beginingBalance: String = "",
  val endingBalance: String = "",
  val operationsCount: Int = 0,
  val dateOfLastOperation: String? = null
) {

  val dateCorrect: Long?
    get() {
      val calendar = Calendar.getInstance()
      // Null when there is no date; otherwise milliseconds since epoch, read in the device's
      // default time zone.
      return dateOfLastOperation?.let {
        try {
          val format = SimpleDateFormat("dd.MM.yyyy", DateUtil.locale)
          calendar.time = format.parse(it)
        } catch (e: ParseException) {
          val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", DateUtil.locale)
          calendar.time = format.parse(it)
        }
        return@let calendar.timeInMillis
      }
    }
}
