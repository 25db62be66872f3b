/*
 * Holds per-company flags and counters for a user and box, keyed by userId, companyId and boxId,
 * and moves them through a Parcel field by field in a fixed order shared by writeToParcel and
 * createFromParcel.
 */
package ru.cyritec.base_interfaces.companies

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Info(
    val userId: Long,
    val companyId: Long,
    val boxId: Long,
    val isContainBlocked: Boolean,
    val isContainClosed: Boolean,
    val isContainCard: Boolean,
    val isContainCustoms: Boolean,
    val isContainCorporateCard: Boolean,
    val constraints: Boolean,
    val isContainWithCardIndex: Boolean,
    val countForSignature: Int,
    val countForSend: Int
): Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Three longs, then seven flags as 1 or 0 ints, then the two counts; reordering here without
     * changing createFromParcel scrambles the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeLong(companyId)
        parcel.writeLong(boxId)
        parcel.writeInt(if (isContainBlocked) 1 else 0)
        parcel.writeInt(if (isContainClosed) 1 else 0)
        parcel.writeInt(if (isContainCard) 1 else 0)
        parcel.writeInt(if (isContainCustoms) 1 else 0)
        parcel.writeInt(if (isContainCorporateCard) 1 else 0)
        parcel.writeInt(if (constraints) 1 else 0)
        parcel.writeInt(if (isContainWithCardIndex) 1 else 0)
        parcel.writeInt(countForSignature)
        parcel.writeInt(countForSend)
    }

    companion object CREATOR : Parcelable.Creator<Info> {
        override fun createFromParcel(parcel: Parcel): Info {
            // Arguments are positional, so their order must match both the constructor and the
            // write order; a nonzero int reads as true.
            return Info(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Returns an array of nulls for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
    }
}
