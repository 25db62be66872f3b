/*
 * Holds an SMS document batch with its error info, id, status, document type fields, SmsInfo items
 * and allowed accounts, and converts it to and from an Android Parcel. Parcel reads are
 * positional, so writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order with the same encodings.
 */
package ru.cyritec.sms.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SmsItems(
    val errorCode: Int = 0,
    val errorMessage: String? = null,
    var id: Long = 0L,
    val status: SmsStatus? = null,
    val demandType: Int = 2,
    val documentType: Int = 834,
    val documentVersion: Int = 1,
    val sourceType: Int = 22,
    val smsInfoList: ArrayList<SmsInfo> = arrayListOf(),
    var allowedAccounts: List<String> = emptyList()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(errorCode)
        dest.writeString(errorMessage)
        dest.writeLong(id)
        // A nullable status is written as an int flag: 0 means null, and 1 is followed by the
        // status's own fields, so the reader knows which case comes next.
        if (status == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            status.writeToParcel(dest, flags)
        }
        dest.writeInt(demandType)
        dest.writeInt(documentType)
        dest.writeInt(documentVersion)
        dest.writeInt(sourceType)
        // The item count goes first so createFromParcel knows how many SmsInfo records to read; an
        // empty list writes only 0.
        dest.writeInt(smsInfoList.size)
        smsInfoList.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeStringList(allowedAccounts)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SmsItems> {
        override fun createFromParcel(parcel: Parcel): SmsItems {
            return SmsItems(
                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else SmsStatus.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                // count followed by each item written by SmsInfo.writeToParcel
                parcel.readInt().let { size ->
                    ArrayList<SmsInfo>(size).apply {
                        // Reading exactly size items keeps the parcel position aligned for the
                        // allowedAccounts string list that follows.
                        repeat(size) { add(SmsInfo.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<SmsItems?> {
            return arrayOfNulls(size)
        }
    }
}
