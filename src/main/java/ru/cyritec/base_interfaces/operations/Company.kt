/*
 * Holds a company's name, inn and kpp plus two optional non-resident fields as a Parcelable that
 * prints itself as Moshi JSON. writeToParcel writes the five strings in order, and the parcel
 * constructor reads them back in that same order for CREATOR. equals and hashCode cover all five
 * fields.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.base.util.SerializationUtil

@Keep
data class Company(
    val name: String,
    val inn: String,
    val kpp: String,
    val nonResidentCountryAlpha2Code: String?,
    val nonResidentRegistrationCode: String?
) : Parcelable {

    /**
     * The first three fall back to empty when the parcel holds null; the two non-resident fields
     * keep null as read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString()
    )

    override fun equals(other: Any?): Boolean {
        if (other !is Company) return false

        other as Company

        return name == other.name &&
                inn == other.inn &&
                kpp == other.kpp &&
                nonResidentCountryAlpha2Code == other.nonResidentCountryAlpha2Code &&
                nonResidentRegistrationCode == other.nonResidentRegistrationCode
    }

    /**
     * Chains 31 * acc + hash across the five fields in declaration order, counting a null
     * non-resident field as 0.
     */
    override fun hashCode(): Int {
        return name.hashCode().let {
            31 * it + inn.hashCode()
        }.let {
            31 * it + kpp.hashCode()
        }.let {
            31 * it + (nonResidentCountryAlpha2Code?.hashCode() ?: 0)
        }.let {
            31 * it + (nonResidentRegistrationCode?.hashCode() ?: 0)
        }
    }

    override fun toString(): String = SerializationUtil.kotlinMoshi.adapter(Company::class.java).toJson(this)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(inn)
        parcel.writeString(kpp)
        // These may be null; writeString accepts null, which readString returns as null.
        parcel.writeString(nonResidentCountryAlpha2Code)
        parcel.writeString(nonResidentRegistrationCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Company> {
            override fun createFromParcel(source: Parcel) = Company(source)

            override fun newArray(size: Int) = arrayOfNulls<Company>(size)
        }
    }
}
