/*
 * Wraps an issuing mode string, "qr" by default, and parcels it as that one string.
 */
package ru.cyritec.paycontrol.entities

import android.os.Parcel
import android.os.Parcelable

data class IssuingMode(
    val value: String = "qr"
) : Parcelable {

    /**
     * Only the exact value "request" counts, so "qr" or any other value gives false.
     */
    fun isRequestMode(): Boolean = value == "request"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IssuingMode> {
        override fun createFromParcel(parcel: Parcel): IssuingMode {
            // Reads back the single string that writeToParcel wrote, and throws if it is null.
            return IssuingMode(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IssuingMode?> {
            return arrayOfNulls(size)
        }
    }
}
