/*
 * Holds one notification record tied to a document, phone and account, and makes it Parcelable by
 * hand. writeToParcel emits the fields in a fixed order and Creator.createFromParcel reads them
 * back in that same order, so the two must always be changed together.
 */
package ru.cyritec.sms.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Notification(
    var id: Long? = null,
    val documentId: Long,
    val notificationtId: Long,
    val phone: String,
    val accountNumber: String,
    var startTime: String? = null,
    var endTime: String? = null,
    val isClockwise: Boolean
) : Parcelable {
    /**
     * Joins account, phone, start and end time with no separators, and a null time becomes the
     * text "null".
     */
    val equalsText get() = "$accountNumber$phone$startTime$endTime"

    override fun toString(): String {
        return "Notification(id=$id, documentId=$documentId, notificationtId=$notificationtId, phone=$phone, " +
                "accountNumber=$accountNumber, startTime=$startTime, endTime=$endTime, isClockwise=$isClockwise)"
    }

    class Creator : Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification = Notification(
            id = if (parcel.readInt() == 0) null else parcel.readLong(),
            documentId = parcel.readLong(),
            notificationtId = parcel.readLong(),
            phone = parcel.readString()!!,
            accountNumber = parcel.readString()!!,
            startTime = parcel.readString(),
            endTime = parcel.readString(),
            isClockwise = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<Notification?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Notification> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeLong(documentId)
        parcel.writeLong(notificationtId)
        parcel.writeString(phone)
        parcel.writeString(accountNumber)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        // Stored as 1 or 0, and on reading any nonzero int counts as true.
        parcel.writeInt(if (isClockwise) 1 else 0)
    }
}
