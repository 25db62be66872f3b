/*
 * Holds a document's number, optional creation date, status and notification text as a Parcelable,
 * with writeToParcel and createFromParcel handling the fields in one fixed order.
 */
package ru.cyritec.fx_online.data.entities.docs

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.fx_online.history.DocumentStatus

@Keep
data class FxDocument(
    val number: Long, val createDate: String?,
    val documentStatus: DocumentStatus, val notificationText: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(number)
        out.writeString(createDate)
        out.writeParcelable(documentStatus, flags)
        out.writeString(notificationText)
    }

    companion object CREATOR : Parcelable.Creator<FxDocument> {

        /**
         * Reads the fields in write order; the !! on status and notification text throws
         * NullPointerException if the parcel holds null for either.
         */
        override fun createFromParcel(parcel: Parcel) = FxDocument(
            parcel.readLong(),
            parcel.readString(),
            parcel.readParcelable<DocumentStatus>(FxDocument::class.java.classLoader)!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<FxDocument>(size)

    }

}
