/*
 * Statement filter that adds a list of types to the status filter and gives every instance a
 * three-month period that ends at the moment it is constructed. Its text form and filter count
 * extend the parent's with one types segment and at most one extra count. Parcelling writes one
 * int, which CREATOR reads back onto a freshly constructed instance, so a restored object carries
 * the defaults set at construction.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Calendar
import ru.cyritec.filters.R

@Keep
open class FilterSingleAccount() : FilterStatus() {
  var types: List<ItemFilterBase>? = null

  override var period: Period? = null

  init {

    //Setting the default period to the last three months.

    val currentDate = Calendar.getInstance().timeInMillis

    // Calendar.add clamps the day of month, so starting from May 31 the period start lands on the
    // last day of February.
    val lastMonth = Calendar.getInstance().let {
      it.add(Calendar.MONTH, -3)
      it.timeInMillis
    }

    period = Period(
      0,
      R.string.filters_root_period_select,
      lastMonth,
      currentDate,
      true
    )
  }

  override fun getBuilderString(): StringBuilder {
    return super.getBuilderString().apply {
      addItems("types", types)
    }
  }

  override val countFilters: Int
    get() {
      return super.countFilters + if (types.isNullOrEmpty()) 0 else 1
    }

  override val isDefaultPeriod: Boolean
    get() = period?.isMutable == true && period?.isDefaultPeriod() == true

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FilterSingleAccount> = object : Parcelable.Creator<FilterSingleAccount> {
      override fun createFromParcel(parcel: Parcel): FilterSingleAccount {
        return FilterSingleAccount().let { filter ->
          parcel.readInt()
          filter
        }
      }

      override fun newArray(size: Int): Array<FilterSingleAccount?> {
        return arrayOfNulls(size)
      }
    }
  }
}
