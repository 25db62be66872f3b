/*
 * Carries the total held sum for an account together with its list of individual EtpBlocked holds,
 * and moves both through an Android Parcel. Writing and reading follow one order: a presence flag
 * and value for the total, then a presence flag, an element count, and each element serialized by
 * EtpBlocked itself.
 */
package ru.cyritec.base_interfaces.accounts.file_cabinet.hold_list_etp_info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
data class AccountHoldListEtpInfo(
        val accountHoldEtpTotalSum: Double?,
        val etpBlockedList: List<EtpBlocked>?
) : Parcelable, Serializable {

    /**
     * A null list writes only 0, while an empty list writes 1 and then a size of 0, so null and
     * empty stay distinct after a round trip. Elements are written back to back with no per-item
     * flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (accountHoldEtpTotalSum == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(accountHoldEtpTotalSum)
        }
        if (etpBlockedList == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(etpBlockedList.size)
            for (item in etpBlockedList) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AccountHoldListEtpInfo> {
        override fun createFromParcel(parcel: Parcel) = AccountHoldListEtpInfo(
                accountHoldEtpTotalSum = if (parcel.readInt() == 0) null else parcel.readDouble(),
                etpBlockedList = if (parcel.readInt() == 0) null
                else {
                    // Exactly the number of elements written before the items is read back. Each
                    // element consumes its own fields through EtpBlocked.CREATOR.
                    val size = parcel.readInt()
                    val list = ArrayList<EtpBlocked>(size)
                    for (i in 0 until size) {
                        list.add(EtpBlocked.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
        )

        override fun newArray(size: Int): Array<AccountHoldListEtpInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountHoldListEtpInfo> = Creator()
    }
}
