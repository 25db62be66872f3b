/*
 * Carries a success flag and an error code as a Parcelable value.
 */
package ru.cyritec.fx_online.data.entities.event_log

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LogEventResult(val isOK: Boolean, val errorCode: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Boolean is stored as an int, 1 for true and 0 for false; createFromParcel treats any
        // nonzero int as true.
        out.writeInt(if (isOK) 1 else 0)
        out.writeInt(errorCode)
    }

    companion object CREATOR : Parcelable.Creator<LogEventResult> {

        override fun createFromParcel(parcel: Parcel) = LogEventResult(
            parcel.readInt() != 0, parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<LogEventResult>(size)

    }

}
