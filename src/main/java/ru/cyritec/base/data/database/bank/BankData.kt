/*
 * Holds one bank's correspondent account, name and BIC code as a stored entity that can also be
 * passed in a Parcel.
 */
package ru.cyritec.base.data.database.bank

import android.os.Parcel
import android.os.Parcelable
import ru.cyritec.base.data.database.AbstractEntity

data class BankData(
    val bankCorrAccount: String,
    val bankName: String,
    val bankBicCode: String
) : AbstractEntity, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(bankCorrAccount)
            writeString(bankName)
            writeString(bankBicCode)
        }
    }

    /**
     * Rebuilds a BankData by reading the three strings back in the order writeToParcel wrote them,
     * because Parcel values are read by position; a null string makes the !! throw.
     */
    companion object CREATOR : Parcelable.Creator<BankData> {
        override fun createFromParcel(parcel: Parcel) =
            BankData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<BankData?> = arrayOfNulls(size)
    }
}
