/*
 * Holds one company's account record as a mutable stored entity that can be written to a Parcel
 * and rebuilt from one. Parcel values are read back by position, not by name. So writeToParcel and
 * CREATOR.createFromParcel must keep the same field order and the same types. Adding or reordering
 * a field in only one of the two would scramble every field read after it.
 */
package ru.cyritec.base.data.database.companies

import android.os.Parcel
import android.os.Parcelable
import ru.cyritec.base.data.database.AbstractEntity

data class CompanyData(
    var companyId: Long,
    var isGroup: Boolean,
    var isAuth: Boolean,
    var isResident: Boolean,
    var baseTin: String,
    var baseRvc: String,
    var baseName: String,
    var userId: Long,
    var boxId: Long,
    var isMcbbServiceEnabled: Boolean,
    var isDeviceBlocked: Boolean,
    var isAllowActivate: Boolean,
    var registeredAddress: String
) : AbstractEntity, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeLong(companyId)
            // Booleans go into the Parcel as Int 1 or 0. The reader treats any nonzero Int as
            // true.
            writeInt(if (isGroup) 1 else 0)
            writeInt(if (isAuth) 1 else 0)
            writeInt(if (isResident) 1 else 0)
            writeString(baseTin)
            writeString(baseRvc)
            writeString(baseName)
            writeLong(userId)
            writeLong(boxId)
            writeInt(if (isMcbbServiceEnabled) 1 else 0)
            writeInt(if (isDeviceBlocked) 1 else 0)
            writeInt(if (isAllowActivate) 1 else 0)
            writeString(registeredAddress)
        }
    }

    companion object CREATOR : Parcelable.Creator<CompanyData> {
        /**
         * Reads the fields in the exact order they were written: a Long, three Ints read as
         * Booleans, three Strings, two Longs, three more Ints, then one String. A null string
         * makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel) =
            CompanyData(
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<CompanyData?> = arrayOfNulls(size)
    }
}
