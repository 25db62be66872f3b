/*
 * Holds a bank's BIC code, name and correspondent account. It can pass between Android components
 * as a Parcelable or through Java serialization.
 */
package ru.cyritec.base_interfaces.bank

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Bank(
    val bankBicCode: String,
    val bankName: String,
    val bankCorrAccount: String,
) : Parcelable, Serializable {
    /**
     * Reads the strings in the same order that writeToParcel writes them. A null becomes an empty
     * string. Reordering either side would silently swap field values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(bankBicCode)
            writeString(bankName)
            writeString(bankCorrAccount)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bank> = object : Parcelable.Creator<Bank> {
            override fun createFromParcel(source: Parcel): Bank = Bank(source)
            override fun newArray(size: Int): Array<Bank?> = arrayOfNulls(size)
        }
    }
}
