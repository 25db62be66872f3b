/*
 * Bundles a list of payment results with a format type as a Parcelable: the list goes out as a
 * count followed by each item's own parcel form, and the format type comes last.
 */
package ru.cyritec.print_form.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PrintShortFromRequest(
    val items: List<PaymentShortResult> = emptyList(),
    val formatType: Int = 4
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Size prefix followed by each item
        parcel.writeInt(items.size)
        for (item in items) item.writeToParcel(parcel, i)
        parcel.writeInt(formatType)
    }

    companion object CREATOR : Parcelable.Creator<PrintShortFromRequest> {
        override fun createFromParcel(parcel: Parcel): PrintShortFromRequest {
            // The count read first decides how many items get decoded; for example, a size of 2
            // makes two createFromParcel calls before formatType is read.
            val size = parcel.readInt()
            val list = ArrayList<PaymentShortResult>(size)
            var index = 0
            while (index != size) {
                list.add(PaymentShortResult.CREATOR.createFromParcel(parcel))
                index++
            }
            return PrintShortFromRequest(list, parcel.readInt())
        }

        override fun newArray(i: Int): Array<PrintShortFromRequest?> = arrayOfNulls(i)
    }
}
