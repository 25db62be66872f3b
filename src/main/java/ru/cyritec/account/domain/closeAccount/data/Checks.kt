/*
 * Parcelable value holding an integer ID and four strings. writeToParcel and the nested Creator
 * must handle the fields in the same order, and the static CREATOR lets Android rebuild instances
 * from a Parcel.
 */
package ru.cyritec.account.domain.closeAccount.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Checks(
    val checkId: Int,
    val checksBNum: String,
    val checksENum: String,
    val checksExBNum: String,
    val checksExENum: String,
) : Parcelable {

    override fun describeContents(): Int = 0
    /**
     * The write order here must match the read order in createFromParcel, or every later field
     * gets the wrong value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(checkId)
        out.writeString(checksBNum)
        out.writeString(checksENum)
        out.writeString(checksExBNum)
        out.writeString(checksExENum)
    }

    class Creator : Parcelable.Creator<Checks> {
        /**
         * Each readString is forced non-null with !!, so a Parcel holding null in any string slot
         * throws here.
         */
        override fun createFromParcel(`in`: Parcel): Checks {
            return Checks(
                `in`.readInt(),
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Checks?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Android runtime
         * looks for a Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Checks> = Creator()
    }
}
