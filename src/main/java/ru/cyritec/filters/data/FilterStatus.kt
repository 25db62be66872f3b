/*
 * Adds an optional list of statuses to the base filter parameters. The statuses segment is
 * appended to the text form after the base segments, and a non-empty list counts as one active
 * filter. Here a default period needs both a mutable period and a true isDefaultPeriod() on that
 * period, replacing the base rule that checks for id 2.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Параметры фильтрации выписки.
 */
@Keep
open class FilterStatus : FiltersBase() {
  var statuses: List<ItemFilterBase>? = null

  override val isDefaultPeriod: Boolean
    get() = period?.isMutable == true && period?.isDefaultPeriod() == true

  override fun getBuilderString(): StringBuilder {
    return super.getBuilderString().apply {
      addItems("statuses", statuses)
    }
  }

  override val countFilters: Int
    get() = super.countFilters + if (statuses.isNullOrEmpty()) 0 else 1

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FilterStatus> = object : Parcelable.Creator<FilterStatus> {
      override fun createFromParcel(parcel: Parcel): FilterStatus {
        return FilterStatus().let { filter ->
          parcel.readInt()
          filter
        }
      }

      override fun newArray(size: Int): Array<FilterStatus?> {
        return arrayOfNulls(size)
      }
    }
  }
}
