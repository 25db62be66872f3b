/*
 * Wraps a list of NotificationResponse messages and writes it to a Parcel as a count followed by
 * each message. Creator reads that count and rebuilds the same number of messages through
 * NotificationResponse.CREATOR, so both sides must agree on the element format.
 */
package ru.cyritec.notification.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UpdateNotificationResponse(
  val messages: List<NotificationResponse> = emptyList(),
) : Parcelable, Serializable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The default empty list writes only a 0 here, and Creator then returns an empty list.
    parcel.writeInt(messages.size)
    for (message in messages) {
      message.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents() = 0

  class Creator : Parcelable.Creator<UpdateNotificationResponse> {
    override fun createFromParcel(parcel: Parcel): UpdateNotificationResponse {
      val size = parcel.readInt()
      val messages = ArrayList<NotificationResponse>(size)
      for (i in 0 until size) {
        messages.add(NotificationResponse.CREATOR.createFromParcel(parcel))
      }
      return UpdateNotificationResponse(messages)
    }
    override fun newArray(size: Int) = arrayOfNulls<UpdateNotificationResponse>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UpdateNotificationResponse> = Creator()
  }
}
