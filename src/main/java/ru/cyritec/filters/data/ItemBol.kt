/*
 * Filter item with a numeric id, an optional name and a true/false value. It is written to a
 * Parcel as a long, a string and an int (1 for true, 0 for false), and the Parcel constructor that
 * CREATOR calls reads it back in that order.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.filters.BaseItemFilters

data class ItemBol(
    override val id: Long,
    override val name: String?,
    val value : Boolean = false
) : BaseItemFilters, Parcelable {
    /**
     * Equal only to another ItemBol with the same id, name and value, the same fields the
     * generated hashCode uses.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        val item = other as? ItemBol ?: return false
        return id == item.id && name == item.name && value == item.value
    }

    /**
     * Renders the item as JSON via the shared Moshi adapter.
     */
    override fun toString(): String {
        return SerializationUtil.kotlinMoshi.adapter(ItemBol::class.java).toJson(this)
    }

    override fun describeContents() = 0

    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        name = parcel.readString(),
        value = parcel.readInt() == 1
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeInt(if (value) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemBol> =
            object : Parcelable.Creator<ItemBol> {
                override fun createFromParcel(`in`: Parcel): ItemBol {
                    return ItemBol(
                        parcel = `in`
                    )
                }

                override fun newArray(size: Int): Array<ItemBol?> = arrayOfNulls(size)
            }
    }
}
