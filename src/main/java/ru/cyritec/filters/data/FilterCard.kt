/*
 * Card filter extending FilterStatus with user, account and currency selections. Each selection
 * counts as one active filter when non-empty and is appended to the text built by
 * getBuilderString.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class FilterCard : FilterStatus() {
    var users: List<ItemFilterBase>? = null
    var accounts: List<ItemFilterBase>? = null
    var currencies: List<ItemFilterBase>? = null

    /**
     * Example: two users, an empty accounts list and null currencies add 1 to the FilterStatus
     * count.
     */
    override val countFilters: Int
        get() = super.countFilters +
                (if (users.isNullOrEmpty()) 0 else 1) +
                (if (accounts.isNullOrEmpty()) 0 else 1) +
                (if (currencies.isNullOrEmpty()) 0 else 1)

    override fun getBuilderString(): StringBuilder = super.getBuilderString().apply {
            addItems("users", users)
            addItems("accounts", accounts)
            addItems("currencies", currencies)
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterCard> = object : Parcelable.Creator<FilterCard> {
            // Reads the single int that writeToParcel wrote and returns a FilterCard whose own
            // lists are null.
            override fun createFromParcel(source: Parcel): FilterCard = source.readInt().let { FilterCard() }
            override fun newArray(size: Int): Array<FilterCard?> = arrayOfNulls(size)
        }
    }
}
