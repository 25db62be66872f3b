/*
 * Parcelable model of one selectable entry, serialized by hand so that createFromParcel reads the
 * fields in exactly the order writeToParcel writes them.
 */
package ru.cyritec.mobile.kit.ui.bottom.selector

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class SelectionItem(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    @DrawableRes val iconResId: Int? = null,
    val value: String = id,
    val ignoreSelection: Boolean = false,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * Booleans are written as 1 or 0 ints; any change to the order or number of writes must be
     * mirrored in createFromParcel, or reading breaks.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        // presence flag followed by the value when the icon is set
        if (iconResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconResId)
        }
        parcel.writeString(value)
        parcel.writeInt(if (ignoreSelection) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SelectionItem> {
        override fun createFromParcel(parcel: Parcel): SelectionItem {
            // Arguments evaluate left to right, matching the write order; the icon value is read
            // only after a nonzero flag, so an item without an icon consumes one int, not two.
            return SelectionItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SelectionItem?> {
            return arrayOfNulls(size)
        }
    }
}
