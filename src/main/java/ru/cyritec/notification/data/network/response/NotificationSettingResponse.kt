/*
 * Holds one notification setting with a name, description and active flag, and writes it to a
 * Parcel in a fixed field order that Creator reads back in that same order.
 */
package ru.cyritec.notification.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NotificationSettingResponse(
  val name: String,
  val description: String,
  val isActive: Boolean,
) : Parcelable, Serializable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    parcel.writeString(description)
    // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
    parcel.writeInt(if (isActive) 1 else 0)
  }

  override fun describeContents() = 0

  class Creator : Parcelable.Creator<NotificationSettingResponse> {
    override fun createFromParcel(parcel: Parcel) =
      NotificationSettingResponse(
        name = parcel.readString()!!,
        description = parcel.readString()!!,
        isActive = parcel.readInt() != 0
      )

    override fun newArray(size: Int) = arrayOfNulls<NotificationSettingResponse>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NotificationSettingResponse> = Creator()
  }
}
