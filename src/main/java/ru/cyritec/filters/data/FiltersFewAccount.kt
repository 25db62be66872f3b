/*
 * Extends the single-account filter with account and currency lists. Each list is appended to the
 * text form after the parent's segments and adds one to the count when non-empty. For example,
 * with types, accounts and currencies set and nothing else, countFilters is 3 plus whatever the
 * inherited period check adds.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Параметры фильтрации выписки.
 */
@Keep
open class FiltersFewAccount : FilterSingleAccount() {
  var accounts: List<ItemFilterBase>? = null
  var currencies: List<ItemFilterBase>? = null

  override fun getBuilderString(): StringBuilder {
    return super.getBuilderString().apply {
      addItems("accounts", accounts)
      addItems("currencies", currencies)
    }
  }

  override val countFilters: Int
    get() = super.countFilters + (if (accounts.isNullOrEmpty()) 0 else 1) + (if (currencies.isNullOrEmpty()) 0 else 1)

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FiltersFewAccount> = object : Parcelable.Creator<FiltersFewAccount> {
      override fun createFromParcel(parcel: Parcel): FiltersFewAccount {
        return FiltersFewAccount().let { filter ->
          parcel.readInt()
          filter
        }
      }

      override fun newArray(size: Int): Array<FiltersFewAccount?> {
        return arrayOfNulls(size)
      }
    }
  }
}
