/*
 * Request body for the delivery acknowledgement, holding two required strings; it can also travel
 * through a Parcel or through Java serialization.
 */
package ru.cyritec.notification.data.network.request

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class DeliveredNotificationRequest(
    val deviceUid: String,
    val messageId: String
) : Parcelable, Serializable {
    /**
     * Reads the strings in the same order writeToParcel writes them, and a null in either slot
     * throws at the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceUid)
        parcel.writeString(messageId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveredNotificationRequest> {
        override fun createFromParcel(parcel: Parcel): DeliveredNotificationRequest {
            return DeliveredNotificationRequest(parcel)
        }

        override fun newArray(size: Int): Array<DeliveredNotificationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
