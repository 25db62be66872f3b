/*
 * Holds the full notification settings reply, made of an optional push switch, per-service
 * settings and device entries, and carries it across an Android Parcel. writeToParcel and
 * createFromParcel mirror each other. The optional boolean is encoded as a presence int plus a
 * value int. Each list is written as a count followed by its elements, and each element writes
 * itself through its own writeToParcel. The two lists are non-null, so unlike the boolean they
 * carry no presence flag.
 */
package ru.cyritec.notification.data.network.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class NotificationAllSettingsResponse(
    val pushEnabled: Boolean? = null,
    val notificationSettings: List<ServiceSettingResponse>,
    val devices: List<NotificationDeviceResponse>
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationAllSettingsResponse> = Creator()
    }

    class Creator : Parcelable.Creator<NotificationAllSettingsResponse> {
        override fun createFromParcel(parcel: Parcel): NotificationAllSettingsResponse =
            NotificationAllSettingsResponse(
                parcel.readInt().let { nullable ->
                    if (nullable != 0) {
                        parcel.readInt() != 0
                    } else {
                        null
                    }
                },
                parcel.readInt().let { size ->
                    val destination = ArrayList<ServiceSettingResponse>(size)
                    var index = 0
                    while (index != size) {
                        destination.add(ServiceSettingResponse.CREATOR.createFromParcel(parcel))
                        index++
                    }
                    destination
                },
                parcel.readInt().let { size ->
                    val destination = ArrayList<NotificationDeviceResponse>(size)
                    var index = 0
                    while (index != size) {
                        destination.add(NotificationDeviceResponse.CREATOR.createFromParcel(parcel))
                        index++
                    }
                    destination
                }
            )
        override fun newArray(size: Int): Array<NotificationAllSettingsResponse?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For null only the flag 0 is written; otherwise 1 is written here first, and the value
        // int follows at the shared writeInt below, so true gives 1, 1 and false gives 1, 0,
        // matching the reader.
        pushEnabled.let { nullable ->
            val flag: Int
            if (nullable == null) {
                flag = 0
            } else {
                dest.writeInt(1)
                flag = if (nullable) 1 else 0
            }
            dest.writeInt(flag)
        }
        // Each setting writes its own fields right after this count, so the reader must consume
        // them all before it reaches the device count.
        dest.writeInt(notificationSettings.size)
        for (element in notificationSettings) {
            element.writeToParcel(dest, flags)
        }
        dest.writeInt(devices.size)
        for (element in devices) {
            element.writeToParcel(dest, flags)
        }
    }
}
