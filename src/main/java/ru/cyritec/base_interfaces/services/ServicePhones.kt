/*
 * Holds two phone numbers as a Parcelable, written and read back as two strings in this order.
 */
package ru.cyritec.base_interfaces.services

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ServicePhones(
    val numberMoscow: String,
    val numberRussia: String
) : Parcelable {
    /**
     * The !! assertions throw if either string comes back null, which the non-null properties keep
     * writeToParcel from producing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(numberMoscow)
        parcel.writeString(numberRussia)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServicePhones> {
        override fun createFromParcel(parcel: Parcel): ServicePhones {
            return ServicePhones(parcel)
        }

        override fun newArray(size: Int): Array<ServicePhones?> {
            return arrayOfNulls(size)
        }
    }
}
