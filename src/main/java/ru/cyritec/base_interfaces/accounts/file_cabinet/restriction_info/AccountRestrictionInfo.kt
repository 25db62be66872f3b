/*
 * Bundles an account's total restricted sum with its list of block records and carries both
 * through an Android Parcel. writeToParcel writes a presence flag for each field. For the list,
 * that flag is followed by a count and then each AccountBlockedInfo written in place.
 * Creator.createFromParcel reads them back in the same order and hands each element to
 * AccountBlockedInfo.CREATOR.
 */
package ru.cyritec.base_interfaces.accounts.file_cabinet.restriction_info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
data class AccountRestrictionInfo(
    val accountRestrictionTotalSum: Double?,
    val accountBlockedInfo: List<AccountBlockedInfo>?
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountRestrictionInfo> = AccountRestrictionInfo.Creator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (accountRestrictionTotalSum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(accountRestrictionTotalSum)
        }
        if (accountBlockedInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count comes before the items so the reader knows how many to read; two blocks
            // write 1, 2, then the two records.
            out.writeInt(accountBlockedInfo.size)
            for (item in accountBlockedInfo) {
                item.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AccountRestrictionInfo> {
        override fun createFromParcel(parcel: Parcel): AccountRestrictionInfo {
            val totalSum = if (parcel.readInt() == 0) null else parcel.readDouble()
            var list: ArrayList<AccountBlockedInfo>? = null
            // Null and empty lists stay distinct: null writes only 0, while an empty list writes 1
            // then 0 and reads back as an empty ArrayList.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                list = ArrayList(size)
                var i = 0
                // Reads exactly size records, each consuming its own fields from the shared parcel
                // position.
                while (i != size) {
                    list.add(AccountBlockedInfo.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            return AccountRestrictionInfo(totalSum, list)
        }

        override fun newArray(size: Int): Array<AccountRestrictionInfo?> {
            return arrayOfNulls<AccountRestrictionInfo>(size)
        }
    }
}
