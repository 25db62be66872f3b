/*
 * Body shared by both message-status endpoints, naming a company, a list of message ids, a device
 * and a status code; isBodyRequired defaults to false.
 */
package ru.cyritec.notification.data.network.request

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class UpdateNotificationRequest(
    val companyId: String,
    val messageIds: List<String>,
    val deviceUID: String,
    val status: Int,
    val isBodyRequired: Boolean = false
) : Parcelable, Serializable {
    /**
     * Reads the fields in writeToParcel order. The boolean is rebuilt from an int, where any
     * non-zero value means true, and a null string or list throws at !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyId)
        parcel.writeStringList(messageIds)
        parcel.writeString(deviceUID)
        parcel.writeInt(status)
        parcel.writeInt(if (isBodyRequired) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateNotificationRequest> {
        override fun createFromParcel(parcel: Parcel): UpdateNotificationRequest {
            return UpdateNotificationRequest(parcel)
        }

        override fun newArray(size: Int): Array<UpdateNotificationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
