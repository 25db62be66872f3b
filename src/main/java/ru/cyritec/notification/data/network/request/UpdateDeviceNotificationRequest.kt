/*
 * Request body for registering a device token under a company, with a DeviceRequest embedded in
 * it.
 */
package ru.cyritec.notification.data.network.request

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class UpdateDeviceNotificationRequest(
    val companyId: String,
    val device: DeviceRequest
) : Parcelable, Serializable {
    /**
     * The device is read with DeviceRequest.CREATOR right after companyId, matching writeToParcel,
     * which writes the device fields inline with no class name before them. A null companyId
     * throws at !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        DeviceRequest.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyId)
        device.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateDeviceNotificationRequest> {
        override fun createFromParcel(parcel: Parcel): UpdateDeviceNotificationRequest {
            return UpdateDeviceNotificationRequest(parcel)
        }

        override fun newArray(size: Int): Array<UpdateDeviceNotificationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
