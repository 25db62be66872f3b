/*
 * A parcelable currency pair of ISO code and name, compared and hashed on both fields and printed
 * as JSON through Moshi.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base.util.SerializationUtil

@Keep
data class ContractCurrency (val iso : String, val name : String) : Parcelable {

    /**
     * A null string in the parcel becomes an empty string, so the fields stay non-null.
     */
    constructor(parcel: Parcel): this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun equals(other : Any?): Boolean {
        if (other !is ContractCurrency) return false
        other as ContractCurrency

        return iso == other.iso && name == other.name
    }

    override fun toString(): String {
        // Serializes through the shared Moshi adapter instead of the data-class text.
        return SerializationUtil.kotlinMoshi.adapter(ContractCurrency::class.java).toJson(this)
    }

    override fun writeToParcel(parcel : Parcel, flags : Int) {
        with(parcel) {
            writeString(iso)
            writeString(name)
        }
    }

    override fun describeContents() = 0

    override fun hashCode(): Int {
        // Folds iso then name with the factor 31, the same two fields equals compares.
        var result = iso.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContractCurrency> = object : Parcelable.Creator<ContractCurrency> {
            override fun createFromParcel(source: Parcel): ContractCurrency = ContractCurrency(source)
            override fun newArray(size: Int): Array<ContractCurrency?> = arrayOfNulls(size)
        }
    }

}
