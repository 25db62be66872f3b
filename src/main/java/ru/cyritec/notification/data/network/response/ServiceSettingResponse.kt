/*
 * Groups notification settings under a category name. writeToParcel writes the category string,
 * then a count, then each NotificationSettingResponse in turn. Creator reverses these steps in the
 * same order.
 */
package ru.cyritec.notification.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ServiceSettingResponse(
  val category: String,
  val notificationTypes: List<NotificationSettingResponse>,
) : Parcelable, Serializable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(category)
    parcel.writeInt(notificationTypes.size)
    for (notificationType in notificationTypes) {
      notificationType.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents() = 0

  class Creator : Parcelable.Creator<ServiceSettingResponse> {
    override fun createFromParcel(parcel: Parcel): ServiceSettingResponse {
      // Throws NullPointerException if the stored string is null, because category cannot be null.
      val category = parcel.readString()!!
      // The count must match what writeToParcel wrote. For example, two settings give 2 here, and
      // the loop then reads two name, description and flag groups.
      val size = parcel.readInt()
      val notificationTypes = ArrayList<NotificationSettingResponse>(size)
      for (i in 0 until size) {
        notificationTypes.add(NotificationSettingResponse.CREATOR.createFromParcel(parcel))
      }
      return ServiceSettingResponse(category, notificationTypes)
    }

    override fun newArray(size: Int) = arrayOfNulls<ServiceSettingResponse>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ServiceSettingResponse> = Creator()
  }
}
