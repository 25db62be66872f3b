/*
 * Holds a text, title and HTML string, all non-nullable, and moves them through Android Parcels
 * via writeToParcel and CREATOR.
 */
package ru.cyritec.cards.data.requisites.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class RequisitesResponse(
    val text: String,
    val title: String,
    val html: String
) : Parcelable, Serializable {

    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(title)
        parcel.writeString(html)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequisitesResponse> {
        override fun createFromParcel(parcel: Parcel): RequisitesResponse {
            // Each read is non-null asserted to fit the non-nullable constructor, so a null string
            // in the parcel throws NullPointerException here.
            return RequisitesResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RequisitesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
