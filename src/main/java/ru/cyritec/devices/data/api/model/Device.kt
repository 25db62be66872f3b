/*
 * Device record from the devices endpoint, made Parcelable by hand. writeToParcel and CREATOR must
 * keep the same field order, because a Parcel stores values by position and not by name.
 */
package ru.cyritec.devices.data.api.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Device(
    val deviceId: Long,
    val statusId: Long,
    val statusName: String,
    val imei: String,
    val deviceName: String,
    val operationSystem: String,
    val fio: String
) : Parcelable {
    /**
     * Two longs are written first, then five strings, in the order that createFromParcel reads
     * them back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(deviceId)
        out.writeLong(statusId)
        out.writeString(statusName)
        out.writeString(imei)
        out.writeString(deviceName)
        out.writeString(operationSystem)
        out.writeString(fio)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {
            // Reads fields back in write order. Each !! throws if a string comes back null, but
            // the non-null String fields keep nulls from being written.
            override fun createFromParcel(`in`: Parcel): Device {
                return Device(
                    `in`.readLong(),
                    `in`.readLong(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Device?> {
                return arrayOfNulls(size)
            }
        }
    }
}
