/*
 * Parcelable payload of nullable company and account ids plus a list of long ids; both strings are
 * written first, then a count and each long, and reading follows that same sequence.
 */
package ru.cyritec.print_form.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class StatementBody(
    val companyId: String?,
    val accountId: String?,
    val list: List<Long>
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(companyId)
        parcel.writeString(accountId)
        // Size prefix followed by each value
        parcel.writeInt(list.size)
        for (item in list) parcel.writeLong(item)
    }

    companion object CREATOR : Parcelable.Creator<StatementBody> {
        override fun createFromParcel(parcel: Parcel): StatementBody {
            // Null company or account ids survive the round trip, because readString returns null
            // for a string written as null.
            val companyId = parcel.readString()
            val accountId = parcel.readString()
            val size = parcel.readInt()
            val list = ArrayList<Long>(size)
            var index = 0
            // An empty list was written as size 0, so this loop reads nothing.
            while (index != size) {
                list.add(parcel.readLong())
                index++
            }
            return StatementBody(companyId, accountId, list)
        }

        override fun newArray(i: Int): Array<StatementBody?> = arrayOfNulls(i)
    }
}
