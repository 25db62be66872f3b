/*
 * Plain filter entry with a string id, a string name and optional content, flattened to a Parcel
 * as three strings in that order.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ItemFilterBase(
    val id: String,
    val name: String,
    val content: String? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(content)
    }

    companion object CREATOR : Parcelable.Creator<ItemFilterBase> {
        /**
         * id and name are asserted non-null on read, so a parcel holding null in either position
         * throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): ItemFilterBase {
            return ItemFilterBase(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                content = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ItemFilterBase?> {
            return arrayOfNulls(size)
        }
    }
}
