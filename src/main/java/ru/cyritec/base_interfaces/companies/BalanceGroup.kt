/*
 * Holds a balance with its currency code, formats it for display through CurrencyUtil, and prints
 * itself as JSON rather than the usual data-class text. It moves through Android parcels as a
 * double followed by a string, and CREATOR rebuilds it in that order.
 */
package ru.cyritec.base_interfaces.companies

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString

import androidx.annotation.Keep

import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.currency.CurrencyUtil

@Keep
data class BalanceGroup(val balance: Double, val currencyCode: String) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes; a null currency string becomes an empty code
     * instead of failing.
     */
    constructor(parcel: android.os.Parcel) : this(parcel.readDouble(), parcel.readString() ?: "")

    fun getSumFormat(): SpannableString {
        return CurrencyUtil.getFullSum(currencyCode, balance)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BalanceGroup)
            return false
        val balanceGroup = other
        // Both fields must match, so the same balance in two currencies counts as unequal.
        return balanceGroup.balance == balance && balanceGroup.currencyCode == currencyCode
    }

    override fun hashCode(): Int {
        var result = balance.hashCode()
        result = 31 * result + currencyCode.hashCode()
        return result
    }

    override fun toString(): String {
        // Builds a Moshi adapter from SerializationUtil on each call to turn this object into a
        // JSON string.
        return SerializationUtil.kotlinMoshi.adapter(BalanceGroup::class.java)
                .toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeDouble(balance)
        writeString(currencyCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BalanceGroup> {
            override fun createFromParcel(parcel: Parcel): BalanceGroup {
                return BalanceGroup(parcel)
            }

            override fun newArray(size: Int): Array<BalanceGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
