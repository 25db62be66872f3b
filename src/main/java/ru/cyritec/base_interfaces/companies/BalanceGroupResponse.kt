/*
 * Carries the same balance and currency pair as BalanceGroup with the same double-then-string
 * parcel layout, but keeps data-class equality and toString. Its companion object itself serves as
 * the CREATOR.
 */
package ru.cyritec.base_interfaces.companies

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BalanceGroupResponse(
    val balance: Double,
    val currencyCode: String
) : Parcelable {

    /**
     * A null currency string in the parcel throws here instead of becoming empty.
     */
    constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(balance)
        parcel.writeString(currencyCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<BalanceGroupResponse> {
        override fun createFromParcel(parcel: Parcel): BalanceGroupResponse {
            return BalanceGroupResponse(parcel)
        }

        override fun newArray(size: Int): Array<BalanceGroupResponse?> {
            return arrayOfNulls(size)
        }
    }
}
