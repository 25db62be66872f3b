/*
 * Describes one issue and writes it to a Parcel as two longs followed by seven strings.
 * createFromParcel reads them back in the same order, so moving a field on either side shifts
 * every field after it.
 */
package ru.cyritec.support.data.network.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class IssueResponse(
    val id: Long,
    var companyId: Long,
    val name: String,
    val status: String,
    val comments: String?,
    val created: String?,
    val changed: String?,
    val files: String?,
    val description: String
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(companyId)
        parcel.writeString(name)
        parcel.writeString(status)
        parcel.writeString(comments)
        parcel.writeString(created)
        parcel.writeString(changed)
        parcel.writeString(files)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IssueResponse> {
        /**
         * name, status and description are asserted non-null with !!, so a parcel that carries
         * null in one of those slots throws a NullPointerException here. The other four strings
         * may come back null.
         */
        override fun createFromParcel(parcel: Parcel): IssueResponse {
            return IssueResponse(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IssueResponse?> {
            return arrayOfNulls(size)
        }
    }
}
