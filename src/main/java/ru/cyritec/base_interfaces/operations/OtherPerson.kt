/*
 * Describes a counterparty with tax and proxy details and writes it to an Android Parcel. The
 * nested Creator reads the fields back in the same order writeToParcel writes them, and CREATOR
 * exposes a Creator instance to the Parcelable framework.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OtherPerson(
    val type: Int?,
    val name: String?,
    val inn: String?,
    val kpp: String?,
    val address: String?,
    val proxyNumber: String?,
    val proxyDate: String?,
    val isResident: Boolean = true
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the nullable type value
        if (type == null) {
            // A lone 0 flag means null. For type 5, the stream holds 1 and then 5.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        parcel.writeString(name)
        parcel.writeString(inn)
        parcel.writeString(kpp)
        parcel.writeString(address)
        parcel.writeString(proxyNumber)
        parcel.writeString(proxyDate)
        // Stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isResident) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OtherPerson> {
        override fun createFromParcel(parcel: Parcel): OtherPerson {
            return OtherPerson(
                type = if (parcel.readInt() == 0) null else parcel.readInt(),
                name = parcel.readString(),
                inn = parcel.readString(),
                kpp = parcel.readString(),
                address = parcel.readString(),
                proxyNumber = parcel.readString(),
                proxyDate = parcel.readString(),
                isResident = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OtherPerson?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtherPerson> = Creator()
    }
}
