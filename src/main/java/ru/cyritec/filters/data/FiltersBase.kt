/*
 * Base of a chain of statement filter classes, holding the agent, period and amount bounds that
 * all of them share. getBuilderString and countFilters are open, so each subclass calls super and
 * then adds its own fields, giving one text form through toFilter and one total count.
 * countFilters reads isDefaultPeriod, so a subclass that overrides that property also changes the
 * base count.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Параметры фильтрации выписки.
 */
@Keep
open class FiltersBase : Parcelable {
  var agent: ItemFilterBase? = null
  open var period: Period? = null
  var summFrom: Double? = null
  var summTo: Double? = null

  open fun getBuilderString(): StringBuilder {
    return StringBuilder().apply {
      addItem("agent", agent)
      addItem("summFrom", summFrom)
      addItem("summTo", summTo)
      addItem("period", period?.toFiltеr())
    }
  }

  val dateTo: Long?
    get() = period?.dateTo

  val dateFrom: Long?
    get() = period?.dateFrom

  val agentName: String?
    get() = agent?.name

  /**
   * A zero bound reads as null, so summFrom 0.0 gives a sumFrom of null; sumTo follows the same
   * rule.
   */
  val sumFrom: Double?
    get() = summFrom.takeIf { it != 0.0 }

  val sumTo: Double?
    get() = summTo.takeIf { it != 0.0 }

  open val isDefaultPeriod: Boolean
    get() = period?.id == 2L

  fun toFilter(): String {
    return getBuilderString().toString()
  }

  open val countFilters: Int
    get() {
      var count = 0
      if (agent != null) count++
      if (period != null && !isDefaultPeriod) count++
      if (summFrom != null && summFrom != 0.0 || summTo != null && summTo != 0.0) count++
      return count
    }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FiltersBase> = object : Parcelable.Creator<FiltersBase> {
      override fun createFromParcel(parcel: Parcel): FiltersBase {
        return FiltersBase().let { filter ->
          parcel.readInt()
          filter
        }
      }

      override fun newArray(size: Int): Array<FiltersBase?> {
        return arrayOfNulls(size)
      }
    }
  }
}
