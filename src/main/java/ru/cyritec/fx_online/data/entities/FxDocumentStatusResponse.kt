/*
 * Wraps the list of FxDocumentStatus entries returned by the status history request. It is
 * Parcelable with the same layout FxAccountResponse uses: a count, followed by the items.
 */
package ru.cyritec.fx_online.data.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.fx_online.history.FxDocumentStatus

@Keep
data class FxDocumentStatusResponse(
    val arrayData: List<FxDocumentStatus> = emptyList()
) : Parcelable {
    override fun describeContents() = 0

    // Size first, then each item as a parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(arrayData.size)
        for (item in arrayData) {
            writeParcelable(item, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FxDocumentStatusResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FxDocumentStatusResponse {
            // Each item is read with this class's class loader. A stored count of 3 reads exactly
            // three parcelables in a row.
            val size = parcel.readInt()
            val list = ArrayList<FxDocumentStatus?>(size)
            repeat(size) {
                list.add(parcel.readParcelable<FxDocumentStatus>(FxDocumentStatusResponse::class.java.classLoader))
            }
            return FxDocumentStatusResponse(list as List<FxDocumentStatus>)
        }

        override fun newArray(size: Int) = arrayOfNulls<FxDocumentStatusResponse>(size)
    }
}
