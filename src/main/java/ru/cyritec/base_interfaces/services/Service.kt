/*
 * Carries a demand's id, service type and state name between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must use the same field order, with a presence flag
 * ahead of the nullable id.
 */
package ru.cyritec.base_interfaces.services

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Service(
    val idDemand: Int?,
    val serviceType: String?,
    val stateName: String?
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them; a 0 flag means no id follows, so the
     * second readInt is skipped.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag first, then the value itself
        if (idDemand == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idDemand)
        }
        parcel.writeString(serviceType)
        parcel.writeString(stateName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Service> {
        override fun createFromParcel(parcel: Parcel): Service {
            return Service(parcel)
        }

        override fun newArray(size: Int): Array<Service?> {
            return arrayOfNulls(size)
        }
    }
}
