/*
 * Pairs an id and name with an optional extra string and makes the item Parcelable so Android can
 * pass it through a Parcel. The Parcel constructor and writeToParcel must keep the same field
 * order (id, name, extra), because a parcel is read back by position. Equality and hashCode use
 * only id and name, while toString serializes the item to JSON with the shared Moshi instance.
 */
package ru.cyritec.base_interfaces.filters

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.base.util.SerializationUtil

@Keep
data class ItemExtra(
    override val id: Long,
    override val name: String?,
    val extra: String?
): BaseItemFilters, Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. Changing only one side shifts every
     * later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    )

    // Equality ignores the extra value
    override fun equals(other: Any?): Boolean {
        return when {
            other !is ItemExtra -> false
            // Two items that differ only in extra count as equal, so a set or a lookup keeps just
            // one of them.
            id == other.id && name == other.name -> true
            else -> false
        }
    }

    override fun toString(): String {
        // The result is a JSON string from the Moshi adapter, not the bare name.
        return SerializationUtil.kotlinMoshi.adapter(ItemExtra::class.java).toJson(this)
    }

    override fun hashCode(): Int {
        // Hashes the same fields equals compares, so equal items share a hash. For example, id 5
        // with a null name gives 31 * 5 + 0 = 155.
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(extra)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemExtra> = object : Parcelable.Creator<ItemExtra> {
            override fun createFromParcel(source: Parcel): ItemExtra {
                return ItemExtra(source)
            }

            override fun newArray(size: Int): Array<ItemExtra?> {
                return arrayOfNulls(size)
            }
        }
    }
}
