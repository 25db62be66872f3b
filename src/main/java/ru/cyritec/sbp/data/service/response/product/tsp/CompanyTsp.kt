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
	/**
	 * Write order must match Creator's read order exactly, because the parcel stores no field
	 * names.
	 */
	override fun writeToParcel(p0: Parcel, p1: Int) {
		with(p0) {
			writeString(companyId)
			writeString(name)

			// each list is written as its size followed by the elements
			writeInt(retailersInProgress.size)
			retailersInProgress.forEach {
				it.writeToParcel(p0, p1)
			}
			writeInt(retailers.size)
			retailers.forEach {
				it.writeToParcel(p0, p1)
			}
		}
	}

	class Creator : Parcelable.Creator<CompanyTsp> {
		override fun createFromParcel(p0: Parcel): CompanyTsp {
			val companyId = p0.readString()!!
			val name = p0.readString()!!
			// Two in-progress retailers and one retailer give: 2, two records, 1, one record. A
			// negative size makes ArrayList throw.
			val retailersInProgressSize = p0.readInt()
			val retailersInProgress = ArrayList<RetailerInProgress>(retailersInProgressSize)
			repeat(retailersInProgressSize) {
				retailersInProgress.add(RetailerInProgress.CREATOR.createFromParcel(p0))
			}
			val retailersSize = p0.readInt()
			val retailers = ArrayList<Retailer>(retailersSize)
			repeat(retailersSize) {
				retailers.add(Retailer.CREATOR.createFromParcel(p0))
			}
			return CompanyTsp(
				companyId = companyId,
				name = name,
				retailersInProgress = retailersInProgress,
				retailers = retailers
			)
		}

		override fun newArray(p0: Int): Array<CompanyTsp?> =
			arrayOfNulls(p0)

	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CompanyTsp> = Creator()
	}
}
