/*
 * Identifies a payment document by id, type, source and version, and can be passed as a Parcelable
 * or a Serializable.
 */
package ru.cyritec.sbp.domain.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SbpPaymentDocument(
    val documentId: Long,
    val documentType: Int,
    val sourceType: Int,
    val documentVersion: Int,
): Parcelable, Serializable {

    /**
     * The layout is long, int, int, int. createFromParcel reads the same sequence, so both must
     * change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(documentId)
        writeInt(documentType)
        writeInt(sourceType)
        writeInt(documentVersion)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SbpPaymentDocument> {
        override fun createFromParcel(parcel: Parcel) = SbpPaymentDocument(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<SbpPaymentDocument?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * The static field named CREATOR lets Parcel unmarshalling find this Creator by
         * reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SbpPaymentDocument> = Creator()
    }
}
