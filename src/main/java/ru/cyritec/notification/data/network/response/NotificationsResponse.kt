/*
 * Holds one page of person messages together with the total page count. writeToParcel writes the
 * list first and totalPages last, and Creator must read them in exactly that order. Each element
 * is handed to NotificationResponse's own parcel code.
 */
package ru.cyritec.notification.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NotificationsResponse(
  val personMessages: List<NotificationResponse>,
  val totalPages: Int,
) : Parcelable, Serializable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The list is written as its size followed by each element, without null markers.
    parcel.writeInt(personMessages.size)
    for (message in personMessages) {
      message.writeToParcel(parcel, flags)
    }
    // totalPages follows the elements, so the reader reaches it only after every message has been
    // read back.
    parcel.writeInt(totalPages)
  }

  override fun describeContents() = 0

  class Creator : Parcelable.Creator<NotificationsResponse> {
    override fun createFromParcel(parcel: Parcel): NotificationsResponse {
      val size = parcel.readInt()
      // Capacity comes from the stored size; a size of zero gives an empty list and the loop does
      // not run.
      val personMessages = ArrayList<NotificationResponse>(size)
      for (i in 0 until size) {
        personMessages.add(NotificationResponse.CREATOR.createFromParcel(parcel))
      }
      val totalPages = parcel.readInt()
      return NotificationsResponse(personMessages, totalPages)
    }

    override fun newArray(size: Int) = arrayOfNulls<NotificationsResponse>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NotificationsResponse> = Creator()
  }
}
