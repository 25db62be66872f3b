/*
 * Holds the text for a notification document that is to be created. As a Parcelable, it writes and
 * reads its two fields in the same order: the text first, then the source system.
 */
package ru.cyritec.fx_online.data.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CreateDocumentRequestBody(
    val notificationText: String,
    val sourceSystem: Int = 53
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(notificationText)
        writeInt(sourceSystem)
    }

    companion object CREATOR : Parcelable.Creator<CreateDocumentRequestBody> {
        /**
         * The !! throws if the parcel holds a null string at that position.
         */
        override fun createFromParcel(parcel: Parcel) =
            CreateDocumentRequestBody(parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<CreateDocumentRequestBody>(size)
    }
}
