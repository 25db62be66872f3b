/*
 * Holds a status code with its value and description and moves it through a Parcel: writeToParcel
 * writes the long and then the two strings, and CREATOR reads them back in that order.
 */
package ru.cyritec.base_interfaces.fx_online.history

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DocumentStatus(
    val code: Long,
    val value: String,
    val description: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DocumentStatus> {

        /**
         * The !! assertions hold for parcels written by writeToParcel, because value and
         * description are non-null types; any other source with a null string throws here.
         */
        override fun createFromParcel(parcel: Parcel): DocumentStatus {
            return DocumentStatus(
                code = parcel.readLong(),
                value = parcel.readString()!!,
                description = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DocumentStatus?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(code)
        parcel.writeString(value)
        parcel.writeString(description)
    }

}
