/*
 * Parcelable pair of an integer id and a name; writeToParcel writes the id first and then the
 * name, and CREATOR reads them back in that order.
 */
package ru.cyritec.file_cabinet.data.entities.cardIndex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DocumentType(
        val id: Int,
        val name: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DocumentType> {

        /**
         * The !! throws if the name read back is null, so this only reads parcels whose name was
         * written non-null, as writeToParcel does.
         */
        override fun createFromParcel(parcel: Parcel): DocumentType = DocumentType(
                id = parcel.readInt(),
                name = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<DocumentType?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
    }

}
