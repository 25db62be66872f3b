/*
 * Holds the subscriber, side and pair for a getRate hub call, and flattens them into an Android
 * Parcel and back.
 */
package ru.cyritec.signalr.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RatesRequest(
    var subscriberId: String,
    val side: Int,
    val pair: String
) : Parcelable {

    /**
     * Fields are read in the same order writeToParcel writes them: string, int, string. Changing
     * the order on one side breaks the other. A null string in the parcel throws a
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subscriberId)
        parcel.writeInt(side)
        parcel.writeString(pair)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RatesRequest> {
            override fun createFromParcel(parcel: Parcel): RatesRequest {
                return RatesRequest(parcel)
            }

            override fun newArray(size: Int): Array<RatesRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

}
