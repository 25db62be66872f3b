/*
 * Carries a settings update for one company (an optional push switch, an optional device list and
 * optional notification type names) and flattens it to and from an Android Parcel. writeToParcel
 * and Creator.createFromParcel must walk the fields in the same order with the same markers. The
 * order is the company id string, then an int presence flag before the optional boolean and before
 * the optional device list, then a string list. Any change to one side needs the matching change
 * on the other, or every later field is read from the wrong position.
 */
package ru.cyritec.notification.data.network.request

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class UpdateSettingsRequest(
    val companyId: String,
    val pushEnabled: Boolean? = null,
    val devices: List<DeviceRequest>? = null,
    val notificationTypes: List<String>? = null
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateSettingsRequest> = Creator()
    }

    class Creator : Parcelable.Creator<UpdateSettingsRequest> {
        override fun createFromParcel(parcel: Parcel): UpdateSettingsRequest =
            UpdateSettingsRequest(
                parcel.readString()!!,
                parcel.readInt().let { nullable ->
                    if (nullable != 0) {
                        parcel.readInt() != 0
                    } else {
                        null
                    }
                },
                parcel.readInt().let { nullable ->
                    if (nullable != 0) {
                        // The device count follows right after the presence flag; each device then
                        // reads its own fields in turn from the same parcel, so the loop must run
                        // exactly size times.
                        val size = parcel.readInt()
                        val destination = ArrayList<DeviceRequest>(size)
                        var index = 0
                        while (index != size) {
                            destination.add(DeviceRequest.CREATOR.createFromParcel(parcel))
                            index++
                        }
                        destination
                    } else {
                        null
                    }
                },
                parcel.createStringArrayList()
            )
        override fun newArray(size: Int): Array<UpdateSettingsRequest?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(companyId)
        // Example: true is written as 1, 1; false as 1, 0; and null as a lone 0, which the reader
        // treats as absent without reading a value int.
        pushEnabled.let { nullable ->
            if (nullable == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (nullable) 1 else 0)
            }
        }
        devices.let { nullable ->
            if (nullable == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(nullable.size)
                for (element in nullable) {
                    element.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeStringList(notificationTypes)
    }
}
