/*
 * Describes a file attachment that can be passed between Android components as a Parcelable and
 * prints itself as JSON. The parcel constructor reads fields in the same order writeToParcel
 * writes them, and CREATOR rebuilds instances through it. Equality and hashing leave out fileId,
 * so they match on content alone.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.base.util.SerializationUtil

@Keep
data class Attachment(
    val fileId: Long,
    val originalName: String,
    val size: Long,
    val data: String
) : Parcelable {

    /**
     * The read order must stay long, string, long, string; a null string read from the parcel
     * becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString() ?: ""
    )

    /**
     * Two attachments with different fileId values still compare equal when name, size and data
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Attachment) return false

        other as Attachment

        return originalName == other.originalName &&
                size == other.size &&
                data == other.data
    }

    override fun hashCode(): Int {
        return originalName.hashCode().let {
            31 * it + size.hashCode()
        }.let {
            31 * it + data.hashCode()
        }
    }

    override fun toString(): String = SerializationUtil.kotlinMoshi.adapter(Attachment::class.java).toJson(this)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(fileId)
        parcel.writeString(originalName)
        parcel.writeLong(size)
        parcel.writeString(data)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Attachment> {
            override fun createFromParcel(source: Parcel) = Attachment(source)

            override fun newArray(size: Int) = arrayOfNulls<Attachment>(size)
        }
    }
}
