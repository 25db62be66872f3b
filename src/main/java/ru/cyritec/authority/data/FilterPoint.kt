/*
 * Holds a set of filter settings: boolean show and working-time flags plus three string sets,
 * inAtm, outAtm and forDepartment. They are passed between components as a Parcelable.
 * getFormatCashIn and getFormatCashOut render the sets through CurrencyUtil. getTypesList turns
 * some show flags into integer codes. isDefault reports whether nothing differs from the
 * constructor defaults, and toString emits JSON through Moshi. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package ru.cyritec.authority.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.currency.CurrencyUtil

@Keep
data class FilterPoint(
    var isWorkNow: Boolean = false,
    var isWorkAmPm: Boolean = false,
    var isShowAtm: Boolean = true,
    var isShowAmPmAtm: Boolean = false,
    var inAtm: HashSet<String> = hashSetOf(),
    var outAtm: HashSet<String> = hashSetOf(),
    var isShowDepartment: Boolean = true,
    var forDepartment: HashSet<String> = hashSetOf(),
    var isShowTerminal: Boolean = true,
    var isShowCenter: Boolean = true,
    var isShowOffices: Boolean = true
) : Parcelable {
    /**
     * Reads in writeToParcel's exact order: four flags, two lists, a flag, a list, then three
     * flags. A null list becomes an empty set.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.createStringArrayList()?.toHashSet() ?: hashSetOf(),
        parcel.createStringArrayList()?.toHashSet() ?: hashSetOf(),
        parcel.readByte() != 0.toByte(),
        parcel.createStringArrayList()?.toHashSet() ?: hashSetOf(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * The set fields compare by contents, so two filters with the same codes in any insertion
     * order are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is FilterPoint) {
            return false
        }

        other as FilterPoint

        return if (
            this.isWorkAmPm == other.isWorkAmPm &&
            this.isWorkNow == other.isWorkNow &&
            this.isShowAmPmAtm == other.isShowAmPmAtm &&
            this.isShowDepartment == other.isShowDepartment &&
            this.isShowTerminal == other.isShowTerminal &&
            this.isShowCenter == other.isShowCenter &&
            this.isShowOffices == other.isShowOffices &&
            this.inAtm == other.inAtm &&
            this.outAtm == other.outAtm &&
            this.forDepartment == other.forDepartment &&
            this.isShowAtm == other.isShowAtm
        ) {
            true
        } else {
            false
        }
    }

    fun getFormatCashIn(): String {
        // Names are deduplicated after mapping, so two codes that map to the same name appear
        // once. An empty set yields "", and the order follows HashSet iteration.
        return inAtm.map {
            CurrencyUtil.getNameByCurrmnem(it)
        }.toSet().joinToString(", ")
    }

    fun getFormatCashOut(): String {
        return outAtm.map {
            CurrencyUtil.getNameByCurrmnem(it)
        }.toSet().joinToString(", ")
    }

    /**
     * Only four flags produce codes: ATM 0, department 1, terminal 2, offices 3. For example, the
     * defaults with isShowTerminal false give [0, 1, 3]. isShowCenter and the AmPm flags add
     * nothing.
     */
    fun getTypesList(): List<Int> {
        val types = mutableListOf<Int>()

        if (isShowAtm) {
            types.add(0)
        }
        if (isShowDepartment) {
            types.add(1)
        }
        if (isShowTerminal) {
            types.add(2)
        }
        if (isShowOffices) {
            types.add(3)
        }

        return types
    }

    /**
     * True only when every field still equals its constructor default, including all three sets
     * being empty.
     */
    fun isDefault(): Boolean {
        return !isWorkNow &&
            !isWorkAmPm &&
            isShowAtm &&
            !isShowAmPmAtm &&
            isShowDepartment &&
            isShowTerminal &&
            isShowCenter &&
            isShowOffices &&
            inAtm.isEmpty() &&
            outAtm.isEmpty() &&
            forDepartment.isEmpty()
    }

    override fun toString(): String {
        // A Moshi instance is built on every call, with HashSetMoshiAdapter registered before
        // build.
        val moshi = SerializationUtil.kotlinMoshiBuilder.apply {
            this.add(HashSetMoshiAdapter())
        }.build()

        return moshi.adapter(FilterPoint::class.java).toJson(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isWorkNow) 1 else 0)
        parcel.writeByte(if (isWorkAmPm) 1 else 0)
        parcel.writeByte(if (isShowAtm) 1 else 0)
        parcel.writeByte(if (isShowAmPmAtm) 1 else 0)
        // Sets go out as string lists in HashSet iteration order. That order does not matter,
        // because the reader turns them back into sets.
        parcel.writeStringList(inAtm.toList())
        parcel.writeStringList(outAtm.toList())
        parcel.writeByte(if (isShowDepartment) 1 else 0)
        parcel.writeStringList(forDepartment.toList())
        parcel.writeByte(if (isShowTerminal) 1 else 0)
        parcel.writeByte(if (isShowCenter) 1 else 0)
        parcel.writeByte(if (isShowOffices) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterPoint> = object : Parcelable.Creator<FilterPoint> {
            override fun createFromParcel(parcel: Parcel): FilterPoint {
                return FilterPoint(parcel)
            }

            override fun newArray(size: Int): Array<FilterPoint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
