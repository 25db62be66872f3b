/*
 * Filter state made of amount bounds, buy and sell switches, a list of pairs and a period,
 * parcelled through @Parcelize. calculateCount and getSide turn the switches into a count and a
 * side value for callers. equals and hashCode compare the same six fields.
 */
package ru.cyritec.filters.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FxHistoryFilters(
  var amountFrom: Double? = null,
  var amountTo: Double? = null,
  var operationBuy: Boolean = true,
  var operationSell: Boolean = true,
  var pairs: MutableList<ItemFilterBase>? = null,
  var period: Period = Period.today
) : Parcelable {

  /**
   * Unlike the statement filters, a zero amount still counts here, and an empty pairs list counts
   * too because only null is checked. Buy and sell count once when exactly one of them is on; both
   * true or both false add nothing.
   */
  fun calculateCount(): Int {
    var count = 0
    if (!isDefaultPeriod) count++
    if (pairs != null) count++
    if (amountFrom != null || amountTo != null) count++
    if (operationSell != operationBuy) count++
    return count
  }

  /**
   * Return side  1 -buy
   *              2 -sell
   *              null -both
   */
  fun getSide(): Int? {
    // Both switches off also returns null, the same as both on.
    return when {
      operationBuy == operationSell -> null
      operationBuy -> 1
      else -> 2
    }
  }

  private val isDefaultPeriod: Boolean
    get() = period.id == 2L

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as FxHistoryFilters

    if (amountFrom != other.amountFrom) return false
    if (amountTo != other.amountTo) return false
    if (operationBuy != other.operationBuy) return false
    if (operationSell != other.operationSell) return false
    if (pairs != other.pairs) return false
    if (period != other.period) return false

    return true
  }

  override fun hashCode(): Int {
    var result = amountFrom?.hashCode() ?: 0
    result = 31 * result + (amountTo?.hashCode() ?: 0)
    result = 31 * result + operationBuy.hashCode()
    result = 31 * result + operationSell.hashCode()
    result = 31 * result + (pairs?.hashCode() ?: 0)
    result = 31 * result + period.hashCode()
    return result
  }

}
