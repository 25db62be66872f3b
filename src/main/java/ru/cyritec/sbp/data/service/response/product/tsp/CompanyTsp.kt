/*
 * Carries a company with its pending and its registered retailers across Android parcels by hand.
 * writeToParcel emits the id, the name, then each list, and Creator reads them back in that exact
 * order, so both methods must change together. List elements are delegated to the element types'
 * own writeToParcel and CREATOR.
 */
package ru.cyritec.sbp.data.service.response.product.tsp

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CompanyTsp(
	val companyId: String,
	val name: String,
	val retailersInProgress: List<RetailerInProgress>,
	val retailers: List<Retailer>
): Parcelable {
	override fun describeContents(): Int = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(companyId)
			writeString(name)

			// each list is written as its size followed by the elements
			writeInt(retailersInProgress.size)
			retailersInProgress.forEach {
				// Elements go in inline with no type header, which is why Creator calls
				// RetailerInProgress.CREATOR directly.
				it.writeToParcel(parcel, flags)
			}
			writeInt(retailers.size)
			retailers.forEach {
				it.writeToParcel(parcel, flags)
			}
		}
	}

	class Creator : Parcelable.Creator<CompanyTsp> {
		override fun createFromParcel(parcel: Parcel): CompanyTsp {
			val companyId = parcel.readString()!!
			val name = parcel.readString()!!
			val retailersInProgressSize = parcel.readInt()
			val retailersInProgress = ArrayList<RetailerInProgress>(retailersInProgressSize)
			// Reads exactly the written count, so the parcel position lands on the retailers size
			// next.
			repeat(retailersInProgressSize) {
				retailersInProgress.add(RetailerInProgress.CREATOR.createFromParcel(parcel))
			}
			val retailersSize = parcel.readInt()
			val retailers = ArrayList<Retailer>(retailersSize)
			repeat(retailersSize) {
				retailers.add(Retailer.CREATOR.createFromParcel(parcel))
			}
			return CompanyTsp(
				companyId = companyId,
				name = name,
				retailersInProgress = retailersInProgress,
				retailers = retailers
			)
		}

		override fun newArray(size: Int): Array<CompanyTsp?> =
			arrayOfNulls(size)

	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CompanyTsp> = Creator()
	}
}
