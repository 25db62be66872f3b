/*
 * Holds a status id and name and parcels them as an int followed by a string. Demand writes it
 * inline after its own presence flag and reads it back through CREATOR, so both methods here must
 * keep this order.
 */
package ru.cyritec.paycontrol_extensions.data.entities.demands

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DemandStatus(
    val statusId: Int,
    val statusName: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DemandStatus> = Creator()
    }

    class Creator : Parcelable.Creator<DemandStatus> {
        override fun createFromParcel(parcel: Parcel): DemandStatus {
            // A null name in the parcel makes !! throw.
            return DemandStatus(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DemandStatus?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(statusId)
            writeString(statusName)
        }
    }

    override fun describeContents() : Int = 0
}
