/*
 * Parcelable request pairing a demand id with an SMS type string. writeToParcel and
 * CREATOR.createFromParcel keep the int-then-string order.
 */
package ru.cyritec.paycontrol_extensions.data.entities.key.sms

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ConfirmSmsRequest(
  val demandId: Int,
  val smsType: String
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<ConfirmSmsRequest> {
    override fun createFromParcel(parcel: Parcel): ConfirmSmsRequest {
      // readString()!! throws if the parcel held a null string at that position.
      return ConfirmSmsRequest(
        parcel.readInt(),
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<ConfirmSmsRequest?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(demandId)
    parcel.writeString(smsType)
  }

  override fun describeContents(): Int {
    return 0
  }
}
