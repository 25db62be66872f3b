/*
 * Carries one page of issues plus its paging counters, and puts the nested list into a Parcel by
 * handing each item to IssueResponse's own writer and reader. Both sides keep the same sequence: a
 * presence flag, then the count, then the items, then totalElements, pageNumber and pageSize.
 */
package ru.cyritec.support.data.network.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class IssuePageResponse(
    val arrayData: List<IssueResponse>?,
    val totalElements: Int,
    val pageNumber: Int,
    val pageSize: Int
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val arrayData = arrayData
        // A presence flag precedes the list: 0 for null, 1 followed by size and items
        if (arrayData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(arrayData.size)
            for (item in arrayData) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(totalElements)
        parcel.writeInt(pageNumber)
        parcel.writeInt(pageSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IssuePageResponse> {
        override fun createFromParcel(parcel: Parcel): IssuePageResponse {
            val list: ArrayList<IssueResponse>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val count = parcel.readInt()
                list = ArrayList(count)
                var i = 0
                // Reads count items in a row. For example, a page written with 3 issues reads back
                // 3 IssueResponse records before the three paging ints, and an empty list reads
                // back as an empty list, not null.
                while (i != count) {
                    list.add(IssueResponse.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val totalElements = parcel.readInt()
            val pageNumber = parcel.readInt()
            val pageSize = parcel.readInt()
            return IssuePageResponse(list, totalElements, pageNumber, pageSize)
        }

        override fun newArray(size: Int): Array<IssuePageResponse?> {
            return arrayOfNulls(size)
        }
    }
}
