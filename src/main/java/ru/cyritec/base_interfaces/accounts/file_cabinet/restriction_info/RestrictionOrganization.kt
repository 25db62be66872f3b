/*
 * Holds the tin, rvc and name of the organization that set a restriction, and parcels them as
 * three strings read back in the same order.
 */
package ru.cyritec.base_interfaces.accounts.file_cabinet.restriction_info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class RestrictionOrganization(
    val tin: String?,
    val rvc: String?,
    val name: String?
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestrictionOrganization> = RestrictionOrganization.Creator()
    }

    /**
     * No presence flags are written because writeString accepts null. AccountBlockedInfo embeds
     * this output directly, so adding a field changes its layout too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tin)
        parcel.writeString(rvc)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RestrictionOrganization> {
        override fun createFromParcel(parcel: Parcel): RestrictionOrganization {
            // Reads positionally in the order written: tin, rvc, then name.
            return RestrictionOrganization(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RestrictionOrganization?> {
            return arrayOfNulls<RestrictionOrganization>(size)
        }
    }
}
