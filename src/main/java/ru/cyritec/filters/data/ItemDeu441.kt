/*
 * Filter item with a numeric id, an optional name and a double value. writeToParcel stores id,
 * name and value in that order, and the Parcel constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.filters.BaseItemFilters

data class ItemDeu441(
    override val id: Long,
    override val name: String?,
    val value : Double
) : BaseItemFilters, Parcelable {
    /**
     * Equal only to another ItemDeu441 with the same id and name and a value equal under primitive
     * double comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        val item = other as? ItemDeu441 ?: return false
        return id == item.id && name == item.name && value == item.value
    }

    /**
     * Returns the item as a JSON string built by the shared Moshi adapter.
     */
    override fun toString(): String {
        return SerializationUtil.kotlinMoshi.adapter(ItemDeu441::class.java).toJson(this)
    }

    override fun describeContents() = 0

    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        name = parcel.readString(),
        value = parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeDouble(value)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ItemDeu441> =
            object : Parcelable.Creator<ItemDeu441> {
                override fun createFromParcel(`in`: Parcel): ItemDeu441 {
                    return ItemDeu441(
                        parcel = `in`
                    )
                }

                override fun newArray(size: Int): Array<ItemDeu441?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
