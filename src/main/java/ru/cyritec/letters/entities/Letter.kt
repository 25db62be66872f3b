/*
 * Carries one letter record as a Parcelable value so it can pass between Android components.
 * writeToParcel flattens the fields in a fixed order, with Status embedded inline.
 * Creator.createFromParcel rebuilds a Letter by reading that same order back, so a change to one
 * sequence must be mirrored in the other or every later field is misread.
 */
package ru.cyritec.letters.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Letter(
    val id: Int,
    val companyId: Int,
    val status: Status,
    val subject: String,
    val messageBody: String,
    val from: String,
    val to: String,
    val directionType: Int,
    var isRead: Boolean,
    var isAttachment: Boolean,
    val sourceType: Int,
    val documentType: Int,
    val documentVersion: Int,
    val date: String?
) : Parcelable {

    companion object {
        const val DIRECTION_TYPE_FROM_BANK = 0
        const val DIRECTION_TYPE_TO_BANK = 1

        @JvmField
        val CREATOR: Parcelable.Creator<Letter> = Creator()
    }

    class Creator : Parcelable.Creator<Letter> {
        override fun createFromParcel(parcel: Parcel): Letter {
            // Four strings are read with !!, so a parcel holding null for subject, messageBody,
            // from or to throws NullPointerException; only date may come back null.
            return Letter(
                parcel.readInt(),
                parcel.readInt(),
                Status.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Letter?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(companyId)
        // Status is written inline with no marker, so the reader calls Status.CREATOR at this same
        // position.
        status.writeToParcel(out, flags)
        out.writeString(subject)
        out.writeString(messageBody)
        out.writeString(from)
        out.writeString(to)
        out.writeInt(directionType)
        // Stored as 1 or 0; reading uses != 0, so any nonzero int becomes true.
        out.writeInt(if (isRead) 1 else 0)
        out.writeInt(if (isAttachment) 1 else 0)
        out.writeInt(sourceType)
        out.writeInt(documentType)
        out.writeInt(documentVersion)
        out.writeString(date)
    }
}
