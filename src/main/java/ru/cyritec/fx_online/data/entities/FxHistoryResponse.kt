/*
 * Wraps a list of operations and parcels it as a count followed by each operation written as a
 * Parcelable. createFromParcel reads the count first and then exactly that many entries, so the
 * writer and the reader must keep this order.
 */
package ru.cyritec.fx_online.data.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.fx_online.history.FxOperation

@Keep
data class FxHistoryResponse(
    val documents: List<FxOperation> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size prefix tells the reader how many entries follow; an empty list writes only 0.
        out.writeInt(documents.size)
        for (document in documents) {
            out.writeParcelable(document, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FxHistoryResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FxHistoryResponse {
            val size = parcel.readInt()
            // The list's capacity is set in advance from the count that was read.
            val documents = ArrayList<FxOperation?>(size)
            for (i in 0 until size) {
                // This class's loader is used to resolve the concrete class name that
                // writeParcelable recorded for each entry.
                documents.add(parcel.readParcelable(FxHistoryResponse::class.java.classLoader))
            }
            return FxHistoryResponse(
                documents = documents as List<FxOperation>
            )
        }

        override fun newArray(size: Int): Array<FxHistoryResponse?> = arrayOfNulls(size)
    }
}
