/*
 * Parcels a retailer as five strings around an embedded QR type, with Creator reading each value
 * back in the same order writeToParcel wrote it.
 */
package ru.cyritec.sbp.data.service.response.product.tsp

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.sbp.data.service.response.TspResponse

@Keep
data class Retailer(
	val retailerId: String,
	val retailerName: String,
	val retailerAddress: String,
	val retailerQrType: TspResponse.QrType,
	val retailerAccount: String,
	val retailerRVC: String,
): Parcelable {
	override fun describeContents(): Int = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(retailerId)
			writeString(retailerName)
			writeString(retailerAddress)
			// The QR type writes its own bytes in place here, and Creator reads them at the same
			// spot through TspResponse.QrType.CREATOR.
			retailerQrType.writeToParcel(parcel, flags)
			writeString(retailerAccount)
			writeString(retailerRVC)
		}
	}

	class Creator : Parcelable.Creator<Retailer> {
		/**
		 * Any missing string throws on !!, and shifting one read out of order misreads every
		 * following field.
		 */
		override fun createFromParcel(parcel: Parcel) =
			Retailer(
				retailerId = parcel.readString()!!,
				retailerName = parcel.readString()!!,
				retailerAddress = parcel.readString()!!,
				retailerQrType = TspResponse.QrType.CREATOR.createFromParcel(parcel),
				retailerAccount = parcel.readString()!!,
				retailerRVC = parcel.readString()!!,
			)

		override fun newArray(size: Int) = arrayOfNulls<Retailer>(size)

	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Retailer> = Creator()
	}

}
