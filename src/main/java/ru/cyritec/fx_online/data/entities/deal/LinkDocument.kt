/*
 * Pairs a link type with a DocumentInfo and writes them as one int followed by the nested
 * document's four ints.
 */
package ru.cyritec.fx_online.data.entities.deal

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class LinkDocument(
    val linkDocumentType: Int = 1,
    val documentBaseInfo: DocumentInfo
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(linkDocumentType)
        documentBaseInfo.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<LinkDocument> {
        /**
         * Reads the type first, then lets DocumentInfo consume the next four ints from the same
         * parcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            LinkDocument(parcel.readInt(), DocumentInfo.createFromParcel(parcel))
        override fun newArray(size: Int) = arrayOfNulls<LinkDocument>(size)
    }
}
