/*
 * Recipient value holding an id, a name, file extensions and a total size, made Parcelable so
 * DepartmentDbModel can write it inline; the CREATOR reads int, string, string, int in the same
 * order writeToParcel writes them.
 */
package ru.cyritec.base.data.database.departments

import android.os.Parcel
import android.os.Parcelable

/**
 * Получатель
 */
data class RecipientDbModel(
        val id: Int,
        val name: String,
        val fileExtensions: String,
        val totalSize: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RecipientDbModel> {
        override fun createFromParcel(parcel: Parcel): RecipientDbModel {
            // Each !! throws if a string field was written as null, and the read order must match
            // writeToParcel.
            return RecipientDbModel(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RecipientDbModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(name)
            writeString(fileExtensions)
            writeInt(totalSize)
        }
    }
}
