/*
 * Carries a contractor's client type between Android components through a Parcel. writeToParcel
 * writes code and then value, and CREATOR reads them back in that same order, so the two sides
 * must change together.
 */
package ru.cyritec.contractors.data.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** Client type of a contractor: the bank's code and its name. */
@Keep
data class ClientType(
    val code: Int,
    val value: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(code)
        writeString(value)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClientType> {
            // If the parcel held a null string, it is read back as an empty string, because value
            // cannot be null.
            override fun createFromParcel(parcel: Parcel) = ClientType(parcel.readInt(), parcel.readString().orEmpty())
            override fun newArray(size: Int): Array<ClientType?> = arrayOfNulls(size)
        }
    }
}
