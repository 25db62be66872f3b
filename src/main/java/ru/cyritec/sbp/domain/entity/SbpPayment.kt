/*
 * Carries one payment's details as nine strings and can be passed as a Parcelable or a Java
 * Serializable. writeToParcel and Creator must handle the fields in the same order.
 */
package ru.cyritec.sbp.domain.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SbpPayment(
    val compamyId: String,
    val compamyName: String,
    val account: String,
    val phone: String,
    val fio: String,
    val recipientBic: String,
    val recipientBankName: String,
    val amount: String,
    val comment: String,
): Parcelable, Serializable {

    /**
     * Writes all nine strings in constructor order. Creator reads them back by position, so
     * reordering either side shifts every field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(compamyId)
        writeString(compamyName)
        writeString(account)
        writeString(phone)
        writeString(fio)
        writeString(recipientBic)
        writeString(recipientBankName)
        writeString(amount)
        writeString(comment)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SbpPayment> {
        /**
         * Each read is forced non-null with !!, so a parcel holding a null string at any position
         * makes this throw.
         */
        override fun createFromParcel(parcel: Parcel) = SbpPayment(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<SbpPayment?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SbpPayment> = Creator()
    }
}
