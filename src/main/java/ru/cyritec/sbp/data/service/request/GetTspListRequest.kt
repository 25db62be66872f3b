/*
 * Sends a list of company ids through an Android Parcel as an int count followed by one long per
 * id. writeToParcel writes that layout and Creator.createFromParcel reads it back in the same
 * order.
 */
package ru.cyritec.sbp.data.service.request

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GetTspListRequest(
    val companyIds: List<Long>
) : Parcelable {

    class Creator : Parcelable.Creator<GetTspListRequest> {
        override fun createFromParcel(parcel: Parcel): GetTspListRequest {
            // Count followed by each company id
            val size = parcel.readInt()
            // Bounds the count before allocating: with 16 bytes left, at most 2 ids pass; negative
            // counts fail.
            require(size >= 0 && size <= parcel.dataAvail() / Long.SIZE_BYTES) {
                "Invalid company id count: $size"
            }
            val list = ArrayList<Long>(size)
            var i = 0
            while (i < size) {
                list.add(parcel.readLong())
                i++
            }
            return GetTspListRequest(list)
        }

        override fun newArray(size: Int): Array<GetTspListRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GetTspListRequest> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(companyIds.size)
        for (companyId in companyIds) {
            out.writeLong(companyId)
        }
    }
}
