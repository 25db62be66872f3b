/*
 * Carries a draft document id and a document type as a Parcelable value, written and read back as
 * two ints in the same order.
 */
package ru.cyritec.fx_online.data.entities.docs

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CancelDocumentRequestBody(val draftDocumentId: Int, val documentType: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(draftDocumentId)
        out.writeInt(documentType)
    }

    companion object CREATOR : Parcelable.Creator<CancelDocumentRequestBody> {

        /**
         * Reads draftDocumentId first, then documentType, matching the order used in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = CancelDocumentRequestBody(
            parcel.readInt(), parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<CancelDocumentRequestBody>(size)

    }

}
