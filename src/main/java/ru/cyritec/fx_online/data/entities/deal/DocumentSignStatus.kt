/*
 * Holds the result of signing a document, made of a success flag, an error code and a message, and
 * makes it parcelable.
 */
package ru.cyritec.fx_online.data.entities.deal

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DocumentSignStatus(
    val documentSignStatus: Boolean,
    val errorCode: Int,
    val errorMessage: String
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is written as 1 for true and 0 for false. The reader treats any non-zero int as
        // true.
        out.writeInt(if (documentSignStatus) 1 else 0)
        out.writeInt(errorCode)
        out.writeString(errorMessage)
    }

    companion object CREATOR : Parcelable.Creator<DocumentSignStatus> {
        /**
         * The non-null assertion on the message relies on writeToParcel always writing a string,
         * which holds because errorMessage is non-null by type.
         */
        override fun createFromParcel(parcel: Parcel) =
            DocumentSignStatus(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!
            )
        override fun newArray(size: Int) = arrayOfNulls<DocumentSignStatus>(size)
    }
}
