/*
 * Holds eight nullable bank payment details and carries them through Android Parcels.
 * writeToParcel writes every field as a string in a fixed order, and the CREATOR companion reads
 * them back in exactly that order to rebuild an equal instance, with null fields coming back as
 * null.
 */
package ru.cyritec.file_cabinet.data.entities.cardIndex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DebitInfo(
        val tin: String?,
        val bic: String?,
        val rvc: String?,
        val account: String?,
        val bankAddress: String?,
        val bankName: String?,
        val clientName: String?,
        val corrAccount: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DebitInfo> {

        override fun createFromParcel(parcel: Parcel): DebitInfo = DebitInfo(
                tin = parcel.readString(),
                bic = parcel.readString(),
                rvc = parcel.readString(),
                account = parcel.readString(),
                bankAddress = parcel.readString(),
                bankName = parcel.readString(),
                clientName = parcel.readString(),
                corrAccount = parcel.readString()

        )

        override fun newArray(size: Int): Array<DebitInfo?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * A Parcel stores values by position only, so this order must match createFromParcel line for
     * line; swapping two writes would silently swap those fields on the receiving side.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tin)
        out.writeString(bic)
        out.writeString(rvc)
        out.writeString(account)
        out.writeString(bankAddress)
        out.writeString(bankName)
        out.writeString(clientName)
        out.writeString(corrAccount)
    }

}
