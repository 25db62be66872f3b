/*
 * Describes which document may be opened, with every field optional, and passes it through Android
 * Parcels. Each nullable value is written as an int flag (0 absent, 1 present), followed by the
 * value only when it is present. writeToParcel and the parcel constructor must therefore keep the
 * same four fields in the same order.
 */
package ru.cyritec.base_interfaces.doc

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** Параметры разрешения открытия документа */
@Keep
data class DocumentInfo(
    /** Идентификатор документа */
    val id: Long? = null,

    /** Внешний идентификатор документа */
    val externalDocumentId: Long? = null,

    /** Тип документа */
    val documentType: Int? = null,

    /** Версия документа */
    val documentVersion: Int? = null
) : Parcelable {
    /**
     * Each flag is read before its value. For example, id=5 with the other fields null is written
     * as int 1, long 5, int 0, int 0, int 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (externalDocumentId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(externalDocumentId)
        }
        if (documentType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(documentType)
        }
        // documentVersion is written last, matching the final read in the constructor.
        if (documentVersion == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(documentVersion)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocumentInfo> {
        override fun createFromParcel(parcel: Parcel): DocumentInfo {
            return DocumentInfo(parcel)
        }

        override fun newArray(size: Int): Array<DocumentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
