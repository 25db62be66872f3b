/*
 * Status code and name, parcelled as an int and then a string; SmsItems writes it inline after its
 * null flag.
 */
package ru.cyritec.sms.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SmsStatus(
    val statusCode: Int,
    val statusName: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(statusCode)
        dest.writeString(statusName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SmsStatus> {
        override fun createFromParcel(parcel: Parcel): SmsStatus {
            // statusName is non-nullable, so writeToParcel never writes a null string, and the
            // non-null assertion holds for parcels produced by writeToParcel.
            return SmsStatus(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SmsStatus?> {
            return arrayOfNulls(size)
        }
    }
}
