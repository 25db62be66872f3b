/*
 * Describes one device entry of the settings reply and copies it through an Android Parcel as six
 * nullable strings in declaration order, followed by the push flag as an int. The reader takes the
 * values back in that same order, so reordering either side shifts every later field.
 */
package ru.cyritec.notification.data.network.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class NotificationDeviceResponse(
    val id: String?,
    val deviceDescription: String?,
    val deviceName: String?,
    val deviceOperationSystem: String?,
    val deviceUid: String?,
    val token: String?,
    val pushEnabled: Boolean
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationDeviceResponse> = Creator()
    }

    class Creator : Parcelable.Creator<NotificationDeviceResponse> {
        override fun createFromParcel(parcel: Parcel): NotificationDeviceResponse =
            NotificationDeviceResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        override fun newArray(size: Int): Array<NotificationDeviceResponse?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(deviceDescription)
        dest.writeString(deviceName)
        dest.writeString(deviceOperationSystem)
        dest.writeString(deviceUid)
        dest.writeString(token)
        dest.writeInt(if (pushEnabled) 1 else 0)
    }
}
