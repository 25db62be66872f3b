/*
 * Top of the filter chain, adding a companies list after every inherited segment. Its text form
 * therefore runs agent, amounts, period, statuses, types, accounts, currencies and then companies,
 * with unset fields left out. A non-empty companies list adds one to the count, and an empty one
 * adds nothing.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Параметры фильтрации выписки.
 */
@Keep
open class FiltersGroupAccount : FiltersFewAccount() {
  var companies: List<ItemFilterBase>? = null

  override fun getBuilderString(): StringBuilder {
    return super.getBuilderString().apply {
      addItems("companies", companies)
    }
  }

  override val countFilters: Int
    get() = super.countFilters + if (companies.isNullOrEmpty()) 0 else 1

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FiltersGroupAccount> = object : Parcelable.Creator<FiltersGroupAccount> {
      override fun createFromParcel(parcel: Parcel): FiltersGroupAccount {
        return FiltersGroupAccount().let { filter ->
          parcel.readInt()
          filter
        }
      }

      override fun newArray(size: Int): Array<FiltersGroupAccount?> {
        return arrayOfNulls(size)
      }
    }
  }
}
