package ru.cyritec.base_interfaces.doc

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** Параметры документа при открытии доступа */
@Keep
data class Document(
    /** Идентификатор документа */
    val id: Long,

    /** Тип документа */
    val documentType: Int,

    /** Версия документа для скриптового рендера */
    val documentVersion: Int = 1,

    /** Тип ресурса для получения исходных данных документа для рендера */
    val sourceType: Int,

    /** Время, в течение которого возможно отображение документа */
    val ttl: Int? = null
) : Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them, and reordering either side
     * shifts every later value. documentVersion takes whatever was written, not its default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(documentType)
        parcel.writeInt(documentVersion)
        parcel.writeInt(sourceType)
        // ttl is written as 0 when absent, or as 1 followed by the value, so null and a real 0
        // stay distinct.
        if (ttl == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(ttl)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Document> {
        override fun createFromParcel(parcel: Parcel): Document {
            return Document(parcel)
        }

        override fun newArray(size: Int): Array<Document?> {
            return arrayOfNulls(size)
        }
    }
}
