/*
 * Holds one nullable subscriber identifier and parcels it as a single string.
 */
package ru.cyritec.fx_online.data.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RatesSubscriptionResponse(
    val subscriberId: String?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null, so a missing id round-trips as null through readString.
        out.writeString(subscriberId)
    }

    companion object CREATOR : Parcelable.Creator<RatesSubscriptionResponse> {
        override fun createFromParcel(parcel: Parcel) = RatesSubscriptionResponse(
            subscriberId = parcel.readString()
        )

        override fun newArray(size: Int): Array<RatesSubscriptionResponse?> = arrayOfNulls(size)
    }
}
