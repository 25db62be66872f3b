/*
 * Records one status event as a time, a text and an optional user name, and carries it through a
 * Parcel with the three strings written and read in the same order.
 */
package ru.cyritec.base_interfaces.fx_online.history

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FxDocumentStatus(
    val eventTime: String,
    val eventText: String,
    val updateUserName: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FxDocumentStatus> {

        /**
         * eventTime and eventText are asserted non-null on read, while updateUserName may come
         * back null, matching the nullability of the constructor parameters.
         */
        override fun createFromParcel(parcel: Parcel): FxDocumentStatus {
            return FxDocumentStatus(
                eventTime = parcel.readString()!!,
                eventText = parcel.readString()!!,
                updateUserName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FxDocumentStatus?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventTime)
        parcel.writeString(eventText)
        // writeString accepts null, so an absent user name round-trips as null.
        parcel.writeString(updateUserName)
    }

}
