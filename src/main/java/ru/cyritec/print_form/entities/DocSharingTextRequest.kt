/*
 * Carries a document-sharing text request and makes it Parcelable. writeToParcel writes all five
 * fields, and CREATOR reads them back in the same order.
 */
package ru.cyritec.print_form.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DocSharingTextRequest(
    val originalName: String,
    val documentId: Long,
    val documentType: Int,
    val valueDate: String?,
    val requestSystem: String = "53",
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DocSharingTextRequest> {
        override fun createFromParcel(p: Parcel) = DocSharingTextRequest(
            originalName = p.readString()!!,
            documentId = p.readLong(),
            documentType = p.readInt(),
            valueDate = p.readString(),
            requestSystem = p.readString()!!,
        )

        override fun newArray(size: Int): Array<DocSharingTextRequest?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(originalName)
        p.writeLong(documentId)
        p.writeInt(documentType)
        p.writeString(valueDate)
        p.writeString(requestSystem)
    }
}
