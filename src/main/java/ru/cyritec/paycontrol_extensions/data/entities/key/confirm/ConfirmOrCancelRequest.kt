/*
 * Parcelable request holding a demand id, an SMS code and an accept flag. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order.
 */
package ru.cyritec.paycontrol_extensions.data.entities.key.confirm

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ConfirmOrCancelRequest(
  val demandId: Int,
  val smsCode: String,
  val isAccepted: Boolean
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<ConfirmOrCancelRequest> {
    override fun createFromParcel(parcel: Parcel): ConfirmOrCancelRequest {
      // Reads fields in write order. Any nonzero int counts as accepted, and readString()!! throws
      // if a null string was read.
      return ConfirmOrCancelRequest(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<ConfirmOrCancelRequest?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(demandId)
    parcel.writeString(smsCode)
    // Boolean has no direct write here, so it is stored as 1 or 0.
    parcel.writeInt(if (isAccepted) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }
}
