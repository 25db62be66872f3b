/*
 * Carries the document id, type, version and source type for a status history request.
 * documentType and sourceType have defaults, so callers can give only the id and the version, as
 * named arguments.
 */
package ru.cyritec.fx_online.data.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FxDocumentStatusRequestBody(
    val documentId: Int,
    val documentType: Int = 3200,
    val documentVersion: Int,
    val sourceType: Int = 1
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(documentId)
        writeInt(documentType)
        writeInt(documentVersion)
        writeInt(sourceType)
    }

    companion object CREATOR : Parcelable.Creator<FxDocumentStatusRequestBody> {
        /**
         * Reads the four ints by position, in the order writeToParcel wrote them. Reordering
         * either side silently swaps values, for example type and version.
         */
        override fun createFromParcel(parcel: Parcel) =
            FxDocumentStatusRequestBody(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

        override fun newArray(size: Int) = arrayOfNulls<FxDocumentStatusRequestBody>(size)
    }
}
