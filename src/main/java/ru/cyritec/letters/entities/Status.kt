/*
 * Holds a long code with its text value and flattens them into a parcel as a long followed by a
 * string; Letter embeds it inline by calling writeToParcel and CREATOR directly.
 */
package ru.cyritec.letters.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Status(
    val code: Long,
    val value: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = Creator()
    }

    class Creator : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            // Reads the long, then the string, matching writeToParcel.
            return Status(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<out Status?>? {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(code)
        out.writeString(value)
    }
}
