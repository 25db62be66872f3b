/*
 * Parcelable wrapper for a single demand id. writeToParcel stores it as one int, and
 * CREATOR.createFromParcel reads that int back.
 */
package ru.cyritec.paycontrol_extensions.data.entities.key.request

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class KeyRequest(
  val demandId: Int
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<KeyRequest> {
    override fun createFromParcel(parcel: Parcel): KeyRequest {
      return KeyRequest(
        parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<KeyRequest?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(demandId)
  }

  /**
   * Zero means the parcel holds no special contents such as file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }
}
