/*
 * Carries four integer identifiers of a document and flattens them into a Parcel. Parcel values
 * are positional, so writeToParcel and createFromParcel must keep the same order: id, sourceType,
 * documentType, documentVersion.
 */
package ru.cyritec.fx_online.data.entities.deal

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DocumentInfo(
    val id: Int,
    val sourceType: Int,
    val documentType: Int,
    val documentVersion: Int
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(sourceType)
        out.writeInt(documentType)
        out.writeInt(documentVersion)
    }

    companion object CREATOR : Parcelable.Creator<DocumentInfo> {
        /**
         * Reads four ints in the order they were written. LinkDocument also calls this directly
         * partway through a larger parcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            DocumentInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        override fun newArray(size: Int) = arrayOfNulls<DocumentInfo>(size)
    }
}
