/*
 * Holds one notification message with an optional read flag and moves it through an Android
 * Parcel: four nullable strings in order, then the flag as a presence int, followed by its value
 * int when present.
 */
package ru.cyritec.notification.data.network.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class NotificationResponse(
    val messageId: String?,
    val title: String?,
    val body: String?,
    val messageDate: String?,
    val isRead: Boolean? = false,
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationResponse> = Creator()
    }

    class Creator : Parcelable.Creator<NotificationResponse> {
        override fun createFromParcel(parcel: Parcel): NotificationResponse =
            NotificationResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { nullable ->
                    if (nullable != 0) {
                        parcel.readInt() != 0
                    } else {
                        null
                    }
                }
            )
        override fun newArray(size: Int): Array<NotificationResponse?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageId)
        dest.writeString(title)
        dest.writeString(body)
        dest.writeString(messageDate)
        // The argument is evaluated first, so for a non-null flag the inner writeInt(1) lands
        // before this call writes the value: true gives 1, 1, false gives 1, 0, and null gives a
        // lone 0.
        dest.writeInt(
            isRead.let { nullable ->
                if (nullable == null) {
                    0
                } else {
                    dest.writeInt(1)
                    if (nullable) 1 else 0
                }
            }
        )
    }
}
