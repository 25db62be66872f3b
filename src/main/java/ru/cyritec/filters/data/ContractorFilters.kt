/*
 * Holds the contractor list filters, namely selected types, residence options and a favorites-only
 * switch, and counts how many of them are active. Parceling is manual: writeToParcel writes each
 * list as a presence flag, a size and its items through ItemFilterBase, then writes the favorites
 * flag. CREATOR reads that exact sequence back in the same order. toString lists the three values
 * through addItem.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
open class ContractorFilters(
        var types: List<ItemFilterBase>? = null,
        var residence: List<ItemFilterBase>? = null,
        var onlyFavorites: Boolean = false
) : Parcelable {
    /**
     * Each group counts once regardless of its size, and an empty list counts like null. Example:
     * two types, an empty residence list and onlyFavorites true give 1 + 0 + 1 = 2.
     */
    val countFilters: Int
        get() = (if (types.isNullOrEmpty()) 0 else 1) +
                (if (residence.isNullOrEmpty()) 0 else 1) +
                (if (onlyFavorites) 1 else 0)

    override fun toString(): String = buildString {
        addItem("types", types)
        addItem("residence", residence)
        addItem("onlyFavorites", onlyFavorites)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list is written as a presence flag, followed by its size and items
        val types = types
        if (types == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(types.size)
            for (item in types) {
                item.writeToParcel(dest, flags)
            }
        }
        val residence = residence
        if (residence == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(residence.size)
            for (item in residence) {
                item.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (onlyFavorites) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContractorFilters> = object : Parcelable.Creator<ContractorFilters> {
            override fun createFromParcel(source: Parcel): ContractorFilters? {
                // A 0 flag means the list was null. An empty list comes back as an empty ArrayList
                // rather than null, because its flag is 1 and its size is 0.
                val types = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    ArrayList<ItemFilterBase>(size).apply {
                        repeat(size) { add(ItemFilterBase.CREATOR.createFromParcel(source)) }
                    }
                }
                val residence = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    ArrayList<ItemFilterBase>(size).apply {
                        repeat(size) { add(ItemFilterBase.CREATOR.createFromParcel(source)) }
                    }
                }
                // The favorites flag is read last, which matches its position in writeToParcel;
                // any non-zero value means true.
                return ContractorFilters(
                        types,
                        residence,
                        source.readInt() != 0
                )
            }
            override fun newArray(size: Int): Array<ContractorFilters?> = arrayOfNulls(size)
        }
    }
}
