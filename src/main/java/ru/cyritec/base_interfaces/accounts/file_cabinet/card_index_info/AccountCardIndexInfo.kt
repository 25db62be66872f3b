/*
 * Carries optional card-index totals, per-index sums and counts, and an optional list of CardIndex
 * entries between Android components. writeToParcel flattens the fields in declared order, and
 * Creator.createFromParcel reads them back in that same order, so the two must change together.
 * Android finds the static CREATOR field to rebuild instances, and Serializable allows Java
 * serialization as well.
 */
package ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class AccountCardIndexInfo(
    val cardIndexTotalSum: Double?,
    val sumCardIndexOne: Double?,
    val countCardIndexOne: Double?,
    val sumCardIndexTwo: Double?,
    val countCardIndexTwo: Double?,
    val sumCardIndexThree: Double?,
    val countCardIndexThree: Double?,
    val cardIndexes: List<CardIndex>?
) : Parcelable, Serializable {

    // Each nullable value is preceded by a 0/1 presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Example: a null cardIndexTotalSum writes only the int 0, while 12.5 writes int 1 and
        // then 12.5, so the reader must check the flag before reading a double.
        if (cardIndexTotalSum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(cardIndexTotalSum)
        }
        if (sumCardIndexOne == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(sumCardIndexOne)
        }
        if (countCardIndexOne == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(countCardIndexOne)
        }
        if (sumCardIndexTwo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(sumCardIndexTwo)
        }
        if (countCardIndexTwo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(countCardIndexTwo)
        }
        if (sumCardIndexThree == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(sumCardIndexThree)
        }
        if (countCardIndexThree == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(countCardIndexThree)
        }
        // The list is written as a presence flag, then a count, then each element; an empty list
        // writes 1 and 0 and reads back as empty, not null.
        if (cardIndexes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(cardIndexes.size)
            for (cardIndex in cardIndexes) {
                // The reader decodes each element with CardIndex.CREATOR, so this format must
                // match what that creator expects.
                cardIndex.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AccountCardIndexInfo> {
        override fun createFromParcel(parcel: Parcel): AccountCardIndexInfo {
            // Any nonzero flag means present, and these reads must follow the write order exactly,
            // or every later value is misaligned.
            val cardIndexTotalSum = if (parcel.readInt() == 0) null else parcel.readDouble()
            val sumCardIndexOne = if (parcel.readInt() == 0) null else parcel.readDouble()
            val countCardIndexOne = if (parcel.readInt() == 0) null else parcel.readDouble()
            val sumCardIndexTwo = if (parcel.readInt() == 0) null else parcel.readDouble()
            val countCardIndexTwo = if (parcel.readInt() == 0) null else parcel.readDouble()
            val sumCardIndexThree = if (parcel.readInt() == 0) null else parcel.readDouble()
            val countCardIndexThree = if (parcel.readInt() == 0) null else parcel.readDouble()
            var cardIndexes: ArrayList<CardIndex>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<CardIndex>(size)
                // Each element advances the shared parcel position, so elements come back in write
                // order.
                repeat(size) {
                    list.add(CardIndex.CREATOR.createFromParcel(parcel))
                }
                cardIndexes = list
            }
            return AccountCardIndexInfo(
                cardIndexTotalSum,
                sumCardIndexOne,
                countCardIndexOne,
                sumCardIndexTwo,
                countCardIndexTwo,
                sumCardIndexThree,
                countCardIndexThree,
                cardIndexes
            )
        }

        override fun newArray(size: Int): Array<AccountCardIndexInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is what Parcel looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AccountCardIndexInfo> = Creator()
    }
}
