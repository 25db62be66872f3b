/*
 * Carries four optional bank-detail strings for one currency and moves them through Android
 * Parcels via writeToParcel and the CREATOR companion, with Java serialization also declared.
 */
package ru.cyritec.cards.data.requisites.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class RequisitesCurrencyResponse(
    val nameEng: String? = null,
    val bank: String? = null,
    val SWIFT: String? = null,
    val bankAddress: String? = null
) : Parcelable, Serializable {

    /**
     * Strings are written in the exact order createFromParcel reads them, so reordering either
     * side would swap field values; null fields round-trip as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nameEng)
        parcel.writeString(bank)
        parcel.writeString(SWIFT)
        parcel.writeString(bankAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequisitesCurrencyResponse> {
        override fun createFromParcel(parcel: Parcel): RequisitesCurrencyResponse {
            return RequisitesCurrencyResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size for the framework to populate.
         */
        override fun newArray(size: Int): Array<RequisitesCurrencyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
