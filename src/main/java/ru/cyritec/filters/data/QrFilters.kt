/*
 * Holds a set of filter choices (a text query, two optional lists of filter items and two flags).
 * It counts how many of them are active, renders them as text through StringBuilder helpers, and
 * moves them through an Android Parcel. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class QrFilters(
    var query: String? = null,
    var companies: List<ItemFilterBase>? = null,
    var tsps: List<ItemFilterBase>? = null,
    var oneTime: Boolean = true,
    var constant: Boolean = true
) : Parcelable {

    /**
     * Each non-empty list and each flag turned off adds one, so companies with two items, an empty
     * tsps and oneTime false give 2; query never counts.
     */
    fun getCountFilters(): Int {
        var size = 0
        if (companies != null && companies!!.isNotEmpty())
            size++
        if (tsps != null && tsps!!.isNotEmpty())
            size++
        if (!oneTime)
            size++
        if (!constant)
            size++
        return size
    }

    /**
     * Only the lists and flags are appended, in this order; query is left out of the text.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()

        stringBuilder.addItem("tsps", tsps)

        stringBuilder.addItem("companies", companies)

        stringBuilder.addItem("oneTime", oneTime)

        stringBuilder.addItem("constant", constant)

        return stringBuilder.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
        // Lists are written as a presence flag, then the size, then each item
        val companies = this.companies
        if (companies == null) {
            // A null list writes only the 0 flag, while an empty list writes 1 and a size of 0, so
            // the reader restores null or empty as it was.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(companies.size)
            for (item in companies) {
                item.writeToParcel(parcel, flags)
            }
        }
        val tsps = this.tsps
        if (tsps == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tsps.size)
            for (item in tsps) {
                item.writeToParcel(parcel, flags)
            }
        }
        // Booleans travel as the ints 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (oneTime) 1 else 0)
        parcel.writeInt(if (constant) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<QrFilters> {
        /**
         * Reads in exactly the order writeToParcel wrote, so a change on either side needs the
         * same change on the other or every later field is read from the wrong bytes.
         */
        override fun createFromParcel(parcel: Parcel): QrFilters {
            val query = parcel.readString()
            val companies: ArrayList<ItemFilterBase>?
            if (parcel.readInt() == 0) {
                companies = null
            } else {
                val size = parcel.readInt()
                companies = ArrayList(size)
                repeat(size) {
                    companies.add(ItemFilterBase.CREATOR.createFromParcel(parcel))
                }
            }
            val tsps: ArrayList<ItemFilterBase>?
            if (parcel.readInt() == 0) {
                tsps = null
            } else {
                val size = parcel.readInt()
                tsps = ArrayList(size)
                repeat(size) {
                    tsps.add(ItemFilterBase.CREATOR.createFromParcel(parcel))
                }
            }
            val oneTime = parcel.readInt() != 0
            val constant = parcel.readInt() != 0
            return QrFilters(query, companies, tsps, oneTime, constant)
        }

        override fun newArray(size: Int): Array<QrFilters?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QrFilters> = Creator()
    }
}
