/*
 * Groups seven boolean action flags for an account and document with its list of Notification
 * records, and derives from them a count of set flags, a flag signature string, and the first
 * notification with its phone. Parceling follows the same scheme as Notification: nullable ids
 * carry a 1/0 presence int, booleans are ints, and the list is written as a count followed by each
 * item through Notification's own writeToParcel. The Creator must read in exactly this order.
 */
package ru.cyritec.sms.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SmsInfo(
    val id: Long? = 0L,
    var idExtra: Long? = null,
    var accountNumber: String? = null,
    val documentId: Long = 0L,
    var debtPP: Boolean = false,
    var debtCash: Boolean = false,
    var remainBOD: Boolean = false,
    var creditPP: Boolean = false,
    var creditCash: Boolean = false,
    var creditIncass: Boolean = false,
    var creditPTS: Boolean = false,
    val notifications: ArrayList<Notification> = arrayListOf()
) : Parcelable {

    /**
     * Sums the set flags, so the result runs from 0 to 7; for example, debtPP and creditCash both
     * true gives 2.
     */
    val countActions get() = (if (debtPP) 1 else 0) +
        (if (debtCash) 1 else 0) +
        (if (remainBOD) 1 else 0) +
        (if (creditPP) 1 else 0) +
        (if (creditCash) 1 else 0) +
        (if (creditIncass) 1 else 0) +
        (if (creditPTS) 1 else 0)

    /**
     * Seven "true"/"false" words joined without separators, such as
     * "truefalsefalsefalsetruefalsefalse". It covers only the flags, not the ids, account or
     * notifications.
     */
    val equalsText get() =
        "$debtPP$debtCash$remainBOD$creditPP$creditCash$creditIncass$creditPTS"

    /**
     * This is null when the list is empty, and phone below is then null too.
     */
    val notification get() = notifications.firstOrNull()

    val phone get() = notification?.phone

    override fun toString(): String {
        return "SmsInfo(id=$id, idExtra=$idExtra, accountNumber=$accountNumber, documentId=$documentId, " +
            "debtPP=$debtPP, debtCash=$debtCash, remainBOD=$remainBOD, creditPP=$creditPP, creditCash=$creditCash, " +
            "creditIncass=$creditIncass, creditPTS=$creditPTS, notifications=$notifications)"
    }

    class Creator : Parcelable.Creator<SmsInfo> {
        override fun createFromParcel(parcel: Parcel): SmsInfo = SmsInfo(
            id = if (parcel.readInt() == 0) null else parcel.readLong(),
            idExtra = if (parcel.readInt() == 0) null else parcel.readLong(),
            accountNumber = parcel.readString(),
            documentId = parcel.readLong(),
            debtPP = parcel.readInt() != 0,
            debtCash = parcel.readInt() != 0,
            remainBOD = parcel.readInt() != 0,
            creditPP = parcel.readInt() != 0,
            creditCash = parcel.readInt() != 0,
            creditIncass = parcel.readInt() != 0,
            creditPTS = parcel.readInt() != 0,
            notifications = parcel.readInt().let { count ->
                ArrayList<Notification>(count).apply {
                    // Notifications are written inline via writeToParcel, so read them back with the creator
                    repeat(count) {
                        add(Notification.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<SmsInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmsInfo> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id defaults to 0L but may be null, and the 0 flag keeps a null id null after a round
        // trip rather than turning it into 0.
        id?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        idExtra?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(accountNumber)
        parcel.writeLong(documentId)
        parcel.writeInt(if (debtPP) 1 else 0)
        parcel.writeInt(if (debtCash) 1 else 0)
        parcel.writeInt(if (remainBOD) 1 else 0)
        parcel.writeInt(if (creditPP) 1 else 0)
        parcel.writeInt(if (creditCash) 1 else 0)
        parcel.writeInt(if (creditIncass) 1 else 0)
        parcel.writeInt(if (creditPTS) 1 else 0)
        // The size goes before the items so that createFromParcel knows how many Notification
        // records to read back.
        parcel.writeInt(notifications.size)
        // Each notification writes its own fields inline with the same flags, matching
        // Notification.CREATOR on read.
        notifications.forEach { it.writeToParcel(parcel, flags) }
    }
}
