/*
 * Models the paying side of an operation as an optional bank, company, individual and account
 * number. It is passed between Android components as a Parcelable and printed as Moshi JSON.
 * Equality and hashing cover all four fields, and canResponse checks the account against a fixed
 * set of prefixes.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base.util.SerializationUtil

@Keep
data class Payer(
    val bank: Bank?,
    val company: Company?,
    val individual: Individual?,
    val account: String?
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (other !is Payer) {
            return false
        }
        other as Payer
        return bank == other.bank && company == other.company &&
            individual == other.individual && account == other.account
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so a null account comes back
     * as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Bank::class.java.classLoader),
        parcel.readParcelable(Company::class.java.classLoader),
        parcel.readParcelable(Individual::class.java.classLoader),
        parcel.readString().orEmpty()
    )

    // A payer whose account starts with one of the forbidden prefixes cannot be responded to
    fun canResponse(): Boolean {
        // A null account matches no prefix, so canResponse returns true; an account starting with
        // "30101" makes it return false.
        return !FORBIDDEN_ASK_ACCOUNTS.any { account?.startsWith(prefix = it) ?: false }
    }

    override fun toString(): String {
        return SerializationUtil.kotlinMoshi.adapter(Payer::class.java).toJson(this)
    }

    /**
     * The order must match the Parcel constructor: bank, company, individual, then account.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bank, flags)
        parcel.writeParcelable(company, flags)
        parcel.writeParcelable(individual, flags)
        parcel.writeString(account)
    }

    override fun describeContents(): Int = 0

    /**
     * Hashes the same fields equals compares, counting null as 0 and combining them with the usual
     * 31 multiplier, so equal payers get equal hashes.
     */
    override fun hashCode(): Int {
        var result = bank?.hashCode() ?: 0
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + (individual?.hashCode() ?: 0)
        result = 31 * result + (account?.hashCode() ?: 0)
        return result
    }

    companion object {

        private val FORBIDDEN_ASK_ACCOUNTS = setOf(
            "30232", "30233", "30101", "30102", "30103", "30104", "30302", "30232", "30233", "427",
            "40106", "30219"
        )

        @JvmField
        val CREATOR: Parcelable.Creator<Payer> = object : Parcelable.Creator<Payer> {
            override fun createFromParcel(source: Parcel): Payer {
                return Payer(source)
            }

            override fun newArray(size: Int): Array<Payer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
