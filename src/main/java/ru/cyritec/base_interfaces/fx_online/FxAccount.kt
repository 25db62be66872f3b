/*
 * Holds one account's number, bic, currency, balance and tradableWith list so it can be passed
 * through an Android Parcel. writeToParcel writes the four strings and then the list, and CREATOR
 * reads them back in that same order, so a change to one side must be made to the other.
 */
package ru.cyritec.base_interfaces.fx_online

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FxAccount(
    val number: String?,
    val bic: String?,
    val currency: String?,
    val balance: String?,
    val tradableWith: List<String>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FxAccount> {

        /**
         * Fields are read in the order writeToParcel wrote them; the !! on the list makes a parcel
         * holding a null list throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): FxAccount {
            return FxAccount(
                number = parcel.readString(),
                bic = parcel.readString(),
                currency = parcel.readString(),
                balance = parcel.readString(),
                tradableWith = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<FxAccount?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(bic)
        parcel.writeString(currency)
        parcel.writeString(balance)
        parcel.writeStringList(tradableWith)
    }

}
