/*
 * Holds a beneficiary's name, account and description as a Parcelable that prints itself as Moshi
 * JSON. The parcel constructor reads the three strings in the order writeToParcel writes them, and
 * CREATOR rebuilds instances through it. equals and hashCode both cover all three fields, so equal
 * instances hash alike.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.base.util.SerializationUtil

@Keep
data class Beneficiary(
    val name: String,
    val account: String,
    val description: String
) : Parcelable {

    /**
     * A null string read from the parcel becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun equals(other: Any?): Boolean {
        if (other !is Beneficiary) return false

        return name == other.name &&
                account == other.account &&
                description == other.description
    }

    /**
     * Computes 31 * (31 * hash(name) + hash(account)) + hash(description).
     */
    override fun hashCode(): Int {
        return name.hashCode().let {
            31 * it + account.hashCode()
        }.let {
            31 * it + description.hashCode()
        }
    }

    override fun toString(): String = SerializationUtil.kotlinMoshi.adapter(Beneficiary::class.java).toJson(this)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(account)
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Beneficiary> {
            override fun createFromParcel(source: Parcel) = Beneficiary(source)

            override fun newArray(size: Int) = arrayOfNulls<Beneficiary>(size)
        }
    }
}
