/*
 * A parcelable record of a type code and four non-null strings, written to a parcel by
 * writeToParcel and rebuilt by CREATOR in that same field order.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Confidant (
    val type : Int,
    val name : String,
    val inn : String,
    val birthday : String,
    val reason : String
) : Parcelable {

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Confidant> {
        /**
         * Reads back in writeToParcel's order; a null string in the parcel fails at !! with a
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = Confidant(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!)

        override fun newArray(size : Int) = arrayOfNulls<Confidant?>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(type)
            writeString(name)
            writeString(inn)
            writeString(birthday)
            writeString(reason)
        }
    }
}
