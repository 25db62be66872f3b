/*
 * Carries a request id and an operation id across Android component boundaries as a Parcelable.
 */
package ru.cyritec.print_form.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PrintSFromRequest(val requestId: Long, val operationId: Long) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(requestId)
        dest.writeLong(operationId)
    }

    companion object CREATOR : Parcelable.Creator<PrintSFromRequest> {
        override fun createFromParcel(parcel: Parcel): PrintSFromRequest {
            // Reads the two longs in the order writeToParcel wrote them, so the first becomes
            // requestId and the second operationId.
            return PrintSFromRequest(parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<PrintSFromRequest?> {
            return arrayOfNulls(size)
        }
    }
}
