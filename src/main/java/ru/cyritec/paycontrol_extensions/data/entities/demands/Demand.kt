/*
 * Data class for one demand (client and demand ids, an optional status, key, tax and address
 * fields, and two availability flags), made Parcelable by hand so it can travel between Android
 * components. writeToParcel writes the fields in declaration order, and Creator.createFromParcel
 * must read them back in exactly that order and type, or every later field shifts. The nested
 * DemandStatus is written inline after a 1/0 presence flag rather than through writeParcelable.
 */
package ru.cyritec.paycontrol_extensions.data.entities.demands

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Demand(
    val clientCode: Int,
    val demandId: Int,
    val demandStatus: DemandStatus?,
    val keyName: String?,
    val tin: String,
    val authorizedPerson: String,
    val pcUserId: String?,
    val fullAddress: String,
    val availableForActivation: Boolean,
    val availableForAccept: Boolean
) : Parcelable {

    companion object {
        const val STATUS_ISSUING = 100
        const val STATUS_CONFIRM = 300
        const val STATUS_CANCELLED = 450

        @JvmField
        val CREATOR: Parcelable.Creator<Demand> = Creator()
    }

    class Creator : Parcelable.Creator<Demand> {
        override fun createFromParcel(parcel: Parcel): Demand {
            // The !! reads throw NullPointerException if tin, authorizedPerson or fullAddress come
            // back null; only keyName and pcUserId may be null.
            return Demand(
                parcel.readInt(),
                parcel.readInt(),
                // A leading 0 marks a missing status
                if (parcel.readInt() == 0) null else DemandStatus.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Demand?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(clientCode)
            writeInt(demandId)
            // For status (300, "x") this writes 1, 300, "x"; for a null status it writes only 0.
            demandStatus?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeString(keyName)
            writeString(tin)
            writeString(authorizedPerson)
            writeString(pcUserId)
            writeString(fullAddress)
            // Booleans are stored as 1/0 ints, and the reader treats any non-zero value as true.
            writeInt(if (availableForActivation) 1 else 0)
            writeInt(if (availableForAccept) 1 else 0)
        }
    }

    override fun describeContents() : Int = 0
}
