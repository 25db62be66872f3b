/*
 * Holds the filters for a history request (document type, a begin/end pair of longs, optional
 * currencies, amount bounds, side and currency pairs) and flattens them into a Parcel so the
 * object can travel between Android components. writeToParcel and createFromParcel must use the
 * same field order and types, so a new field has to be added at the same position in both.
 * Nullable numbers carry an int presence flag before the value because Parcel has no nullable
 * double or int writer.
 */
package ru.cyritec.fx_online.data.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FxHistoryRequestBody(
    val documentType: Int,
    val beginDate: Long,
    val endDate: Long,
    val currencyKT: String? = null,
    val currencyDT: String? = null,
    val sumKtFrom: Double? = null,
    val sumKtTo: Double? = null,
    val sumDtFrom: Double? = null,
    val sumDtTo: Double? = null,
    val side: Int? = null,
    val currencyPairs: List<String>? = null
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Fields are written in a fixed order that createFromParcel reads back one for one; strings
     * are written directly because writeString encodes null itself.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(documentType)
        out.writeLong(beginDate)
        out.writeLong(endDate)
        out.writeString(currencyKT)
        out.writeString(currencyDT)

        // Nullable values are prefixed with a presence flag: 0 - null, 1 - value follows
        if (sumKtFrom == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(sumKtFrom)
        }

        if (sumKtTo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(sumKtTo)
        }

        if (sumDtFrom == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(sumDtFrom)
        }

        if (sumDtTo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(sumDtTo)
        }

        // side uses the same flag scheme, but the reader tests for non-zero rather than zero,
        // which behaves the same for the 0 and 1 written here.
        if (side == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(side)
        }

        // The list goes last; createStringArrayList on the read side restores null when a null
        // list was written.
        out.writeStringList(currencyPairs)
    }

    companion object CREATOR : Parcelable.Creator<FxHistoryRequestBody> {
        /**
         * Reads happen in exactly the write order. For example, sumKtFrom = null and sumKtTo = 5.0
         * are written as int 0, then int 1 and double 5.0, and read back as null and 5.0.
         */
        override fun createFromParcel(parcel: Parcel) = FxHistoryRequestBody(
            documentType = parcel.readInt(),
            beginDate = parcel.readLong(),
            endDate = parcel.readLong(),
            currencyKT = parcel.readString(),
            currencyDT = parcel.readString(),
            sumKtFrom = if (parcel.readInt() == 0) null else parcel.readDouble(),
            sumKtTo = if (parcel.readInt() == 0) null else parcel.readDouble(),
            sumDtFrom = if (parcel.readInt() == 0) null else parcel.readDouble(),
            sumDtTo = if (parcel.readInt() == 0) null else parcel.readDouble(),
            side = if (parcel.readInt() != 0) parcel.readInt() else null,
            currencyPairs = parcel.createStringArrayList()
        )

        /**
         * Parcelable.Creator needs this to build arrays of this type; each slot starts as null.
         */
        override fun newArray(size: Int): Array<FxHistoryRequestBody?> = arrayOfNulls(size)
    }
}
