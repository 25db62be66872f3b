/*
 * Holds a bank's name, bik and corrAccount as a Parcelable whose toString yields Moshi JSON.
 * writeToParcel and the parcel constructor must keep the same field order, and CREATOR rebuilds
 * instances through that constructor.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.base.util.SerializationUtil

@Keep
data class Bank(
    val name: String,
    val bik: String,
    val corrAccount: String
) : Parcelable {

    /**
     * Reads name, bik and corrAccount in write order; a missing string falls back to empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun equals(other: Any?): Boolean {
        if (other !is Bank) return false

        return name == other.name &&
                bik == other.bik &&
                corrAccount == other.corrAccount
    }

    /**
     * Folds the fields as 31 * (31 * hash(name) + hash(bik)) + hash(corrAccount), the same three
     * fields that equals compares.
     */
    override fun hashCode(): Int {
        return name.hashCode().let {
            31 * it + bik.hashCode()
        }.let {
            31 * it + corrAccount.hashCode()
        }
    }

    override fun toString(): String = SerializationUtil.kotlinMoshi.adapter(Bank::class.java).toJson(this)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(bik)
        parcel.writeString(corrAccount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Bank> {
            override fun createFromParcel(source: Parcel) = Bank(source)

            override fun newArray(size: Int) = arrayOfNulls<Bank>(size)
        }
    }
}
