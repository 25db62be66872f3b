/*
 * Parcels a retailer whose registration is still in progress as seven strings, the integer status
 * and an embedded Mcc. writeToParcel and Creator write and read these in one fixed order.
 */
package ru.cyritec.sbp.data.service.response.product.tsp

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.sbp.data.service.response.registration.Mcc

@Keep
data class RetailerInProgress(
	val retailerId: String,
	val dateCreate: String,
	val status: Int,
	val registeredAddress: String,
	val brandName: String,
	val actualAddress: String,
	val contactPhoneNumber: String,
	val mcc: Mcc,
	val account: String

) : Parcelable {
	override fun describeContents(): Int = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(retailerId)
			writeString(dateCreate)
			writeInt(status)
			writeString(registeredAddress)
			writeString(brandName)
			writeString(actualAddress)
			writeString(contactPhoneNumber)
			// Mcc writes itself inline between the contact phone and the account, so it must be
			// read back at that position.
			mcc.writeToParcel(parcel, flags)
			writeString(account)
		}
	}

	class Creator : Parcelable.Creator<RetailerInProgress> {
		/**
		 * parcelableCreator<Mcc>() fetches the CREATOR of Mcc for reading those inline bytes, and
		 * status is restored as a raw int with no range check.
		 */
		override fun createFromParcel(parcel: Parcel) =
			RetailerInProgress(
				retailerId = parcel.readString()!!,
				dateCreate = parcel.readString()!!,
				status = parcel.readInt(),
				registeredAddress = parcel.readString()!!,
				brandName = parcel.readString()!!,
				actualAddress = parcel.readString()!!,
				contactPhoneNumber = parcel.readString()!!,
				mcc = parcelableCreator<Mcc>().createFromParcel(parcel),
				account = parcel.readString()!!
			)

		override fun newArray(size: Int): Array<RetailerInProgress?> =
			arrayOfNulls(size)

	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RetailerInProgress> = Creator()
	}


}
