/*
 * Holds a demand's verification data and implements Parcelable by hand so it can travel in Android
 * bundles. writeToParcel writes the int id and then eight strings, and the nested Creator rebuilds
 * the object by reading them back in that same order.
 */
package ru.cyritec.paycontrol_extensions.data.entities.confirm

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ConfirmData(
    val id: Int,
    val organization: String,
    val inn: String,
    val fullAddress: String,
    val expiryDate: String,
    val publicKey: String,
    val commonName: String,
    val creationDate: String,
    val payControlId: String
) : Parcelable {

    open override fun describeContents(): Int {
        return 0
    }

    open override fun writeToParcel(out: Parcel, flags: Int) {
        // Any field added, removed or moved here needs the same change in createFromParcel, or
        // every later read shifts.
        out.writeInt(id);out.writeString(organization);out.writeString(inn);out.writeString(fullAddress);out.writeString(expiryDate);out.writeString(publicKey);out.writeString(commonName);out.writeString(creationDate);out.writeString(payControlId);
    }

    class Creator : Parcelable.Creator<ConfirmData> {
        override fun newArray(size: Int): Array<ConfirmData?> {
            return arrayOfNulls(size)
        }

        // Fields are read in the order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel) : ConfirmData {
            // Each !! throws if a string comes back null.
            return ConfirmData(parcel.readInt(),parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!);
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConfirmData> = Creator()
    }

}
