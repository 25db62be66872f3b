/*
 * Parcelable pair of request and operation ids, so the value can travel inside Android bundles or
 * intents.
 */
package ru.cyritec.print_form.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PrintEFromRequest(val requestId: Long, val operationId: Long) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes requestId, then operationId; createFromParcel must read them back in exactly this
     * order or the two ids swap.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(requestId)
        dest.writeLong(operationId)
    }

    companion object CREATOR : Parcelable.Creator<PrintEFromRequest> {
        override fun createFromParcel(parcel: Parcel): PrintEFromRequest {
            return PrintEFromRequest(parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<PrintEFromRequest?> {
            return arrayOfNulls(size)
        }
    }
}
