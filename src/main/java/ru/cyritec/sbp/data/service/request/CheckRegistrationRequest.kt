/*
 * Carries the company ids for the b2c registration check as a Parcelable. writeToParcel and the
 * Creator must keep the same field layout.
 */
package ru.cyritec.sbp.data.service.request

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CheckRegistrationRequest(
    val companyIds: List<Long>
) : Parcelable {
    class Creator : Parcelable.Creator<CheckRegistrationRequest> {
        override fun createFromParcel(parcel: Parcel): CheckRegistrationRequest {
            // Reads the count first, then that many longs. For example, ids [5, 7] are written as
            // 2, 5, 7 and read back in that order.
            return CheckRegistrationRequest(
                List(parcel.readInt()) { parcel.readLong() }
            )
        }

        override fun newArray(size: Int): Array<CheckRegistrationRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckRegistrationRequest> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(companyIds.size)
        companyIds.forEach(parcel::writeLong)
    }
}
