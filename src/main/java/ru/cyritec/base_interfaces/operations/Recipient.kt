/*
 * Models the receiving side of an operation: an optional individual, bank and company, a required
 * account and a mutable innStatus. It is parcelled by hand and printed as Moshi JSON. innStatus
 * travels through the parcel but plays no part in equality or hashing.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base.util.SerializationUtil

@Keep
data class Recipient(
    val individual: Individual?,
    val bank: Bank?,
    val company: Company?,
    val account: String,
    var innStatus: Int = 0
) : Parcelable {

    override fun toString(): String {
        return SerializationUtil.kotlinMoshi.adapter(Recipient::class.java).toJson(this)
    }

    /**
     * innStatus is left out, so two recipients that differ only in it compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Recipient) {
            return false
        }
        other as Recipient
        return individual == other.individual && bank == other.bank && company == other.company &&
            account == other.account
    }

    override fun describeContents(): Int = 0

    /**
     * The Parcel constructor reads in this same order, and innStatus goes last as an int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(individual, flags)
        parcel.writeParcelable(bank, flags)
        parcel.writeParcelable(company, flags)
        parcel.writeString(account)
        parcel.writeInt(innStatus)
    }

    /**
     * A null string read for account becomes an empty string, so the non-null property always gets
     * a value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Individual::class.java.classLoader),
        parcel.readParcelable(Bank::class.java.classLoader),
        parcel.readParcelable(Company::class.java.classLoader),
        parcel.readString().orEmpty(),
        parcel.readInt()
    )

    /**
     * Like equals, the hash leaves innStatus out, so recipients that compare equal also hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = individual?.hashCode() ?: 0
        result = 31 * result + (bank?.hashCode() ?: 0)
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + account.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Recipient> = object : Parcelable.Creator<Recipient> {
            override fun createFromParcel(source: Parcel): Recipient {
                return Recipient(source)
            }

            override fun newArray(size: Int): Array<Recipient?> {
                return arrayOfNulls(size)
            }
        }
    }
}
