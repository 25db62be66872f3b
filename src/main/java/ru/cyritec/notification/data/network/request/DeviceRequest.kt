/*
 * Describes one device for token registration, and every field is nullable. It is parcelled inline
 * inside UpdateDeviceNotificationRequest, so its read and write order is part of that parcel's
 * layout.
 */
package ru.cyritec.notification.data.network.request

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class DeviceRequest(
    val deviceUid: String?,
    val deviceName: String?,
    val deviceDescription: String?,
    val deviceOperationSystem: String?,
    val token: String?,
    val pushEnabled: Boolean?
) : Parcelable, Serializable {
    /**
     * Mirrors writeToParcel: five strings, then the flag for pushEnabled. The value itself is read
     * only when the flag is non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceUid)
        parcel.writeString(deviceName)
        parcel.writeString(deviceDescription)
        parcel.writeString(deviceOperationSystem)
        parcel.writeString(token)
        // A leading flag marks whether a value follows
        if (pushEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (pushEnabled) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceRequest> {
        override fun createFromParcel(parcel: Parcel): DeviceRequest {
            return DeviceRequest(parcel)
        }

        override fun newArray(size: Int): Array<DeviceRequest?> {
            return arrayOfNulls(size)
        }
    }
}
