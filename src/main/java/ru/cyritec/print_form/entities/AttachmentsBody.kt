/*
 * Carries file ids and document metadata for an attachments request, and lets Android pass it
 * between components as a Parcel. writeToParcel and CREATOR.createFromParcel must use the same
 * layout: the file list first, then the scalar fields in declaration order. Each nested File
 * writes only its id as a long.
 */
package ru.cyritec.print_form.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AttachmentsBody(
    val files: List<File>,
    val companyId: String,
    val documentId: Long,
    val sourceType: Int,
    val documentType: Int,
    val documentVersion: Int,
    val sharingDocId: Long,
    val valueDate: String?,
    val attachmentOriginalName: String,
) : Parcelable {
    @Keep
    data class File(val fileId: Long) : Parcelable {
        companion object CREATOR : Parcelable.Creator<File> {
            override fun createFromParcel(p: Parcel) = File(p.readLong())
            override fun newArray(size: Int): Array<File?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(p: Parcel, flags: Int) {
            p.writeLong(fileId)
        }
    }

    companion object CREATOR : Parcelable.Creator<AttachmentsBody> {
        override fun createFromParcel(p: Parcel): AttachmentsBody {
            // Files are stored as a count followed by each file's parcel data
            val size = p.readInt()
            // The count sizes the list up front; a count of zero gives an empty list and no File
            // reads.
            val list = ArrayList<File>(size)
            repeat(size) { list.add(File.CREATOR.createFromParcel(p)) }
            // Fields are read in the exact order that writeToParcel writes them, so reordering
            // either side shifts every later read onto the wrong data. companyId and
            // attachmentOriginalName are non-null asserted, so a null there throws
            // NullPointerException.
            val body = AttachmentsBody(
                files = list,
                companyId = p.readString()!!,
                documentId = p.readLong(),
                sourceType = p.readInt(),
                documentType = p.readInt(),
                documentVersion = p.readInt(),
                sharingDocId = p.readLong(),
                valueDate = p.readString(),
                attachmentOriginalName = p.readString()!!,
            )

            return body
        }

        override fun newArray(size: Int): Array<AttachmentsBody?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeInt(files.size)
        for (file in files) {
            // Each File writes its id inline with no per-item marker, which is the layout
            // File.CREATOR reads back.
            file.writeToParcel(p, flags)
        }
        p.writeString(companyId)
        p.writeLong(documentId)
        p.writeInt(sourceType)
        p.writeInt(documentType)
        p.writeInt(documentVersion)
        p.writeLong(sharingDocId)
        // valueDate is the only nullable field here, and it is read back without an assertion.
        p.writeString(valueDate)
        p.writeString(attachmentOriginalName)
    }
}
