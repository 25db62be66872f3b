/*
 * Wraps the list of FxAccount items returned by the accounts request and makes it Parcelable.
 * writeToParcel writes the item count and then each item, and createFromParcel reads them back in
 * that same order.
 */
package ru.cyritec.fx_online.data.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.fx_online.FxAccount

@Keep
data class FxAccountResponse(
    val arrayData: List<FxAccount> = emptyList(),
) : Parcelable {
    override fun describeContents() = 0

    // Size first, then each item as a parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(arrayData.size)
        for (item in arrayData) {
            writeParcelable(item, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FxAccountResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FxAccountResponse {
            // The count read first sets the list's capacity and how many items are read; a count
            // of 0 gives an empty list.
            val size = parcel.readInt()
            val list = ArrayList<FxAccount?>(size)
            repeat(size) {
                list.add(parcel.readParcelable<FxAccount>(FxAccountResponse::class.java.classLoader))
            }
            return FxAccountResponse(list as List<FxAccount>)
        }

        override fun newArray(size: Int) =
            arrayOfNulls<FxAccountResponse>(size)
    }
}
