/*
 * Holds one support-chat message, with its issue, status and attached files, and turns it into a
 * Parcel and back. The write and read steps below must keep exactly the same field order, because
 * Parcel reads are positional and any mismatch shifts every later field.
 */
package ru.cyritec.support.domain.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Message(
    val issueId: Long,
    val issueStatus: IssueStatus = IssueStatus.UNKNOWN,
    val time: Long = System.currentTimeMillis(),
    val text: String = "",
    val isIncoming: Boolean = false,
    val status: MessageStatus = MessageStatus.LOADING,
    val statusText: String = "",
    val files: List<File> = emptyList(),
    val companyId: Long = 0,
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(issueId)
        // Enums are written by name, so valueOf in createFromParcel throws if the reading side has
        // no constant with that name.
        out.writeString(issueStatus.name)
        out.writeLong(time)
        out.writeString(text)
        out.writeInt(if (isIncoming) 1 else 0)
        out.writeString(status.name)
        out.writeString(statusText)
        // The count goes first so the reader knows how many serialized files follow. For example,
        // two files write 2 and then two objects.
        out.writeInt(files.size)
        // Each file is written with Java serialization, so every element must be Serializable at
        // runtime.
        files.forEach(out::writeSerializable)
        out.writeLong(companyId)
    }

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(`in`: Parcel): Message {
            val issueId = `in`.readLong()
            val issueStatus = IssueStatus.valueOf(`in`.readString()!!)
            val time = `in`.readLong()
            val text = `in`.readString()!!
            // Any nonzero value reads as true, matching the 1 or 0 written above.
            val isIncoming = `in`.readInt() != 0
            val status = MessageStatus.valueOf(`in`.readString()!!)
            val statusText = `in`.readString()!!
            val filesSize = `in`.readInt()
            val files = ArrayList<File>(filesSize)
            for (i in 0 until filesSize) {
                files.add(`in`.readSerializable() as File)
            }
            val companyId = `in`.readLong()
            return Message(
                issueId,
                issueStatus,
                time,
                text,
                isIncoming,
                status,
                statusText,
                files,
                companyId
            )
        }

        override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
    }
}
