/*
 * Holds a person's full name with optional inn, kpp and address, carried between Android
 * components as a Parcelable; identity rests on fullname alone, and toString gives JSON.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base.util.SerializationUtil

@Keep
data class Individual(
    val fullname: String,
    val inn: String?,
    val kpp: String?,
    val address: String?
): Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them; a null first string becomes empty
     * because fullname cannot be null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun describeContents() = 0

    /**
     * Only fullname is compared, so records that differ just in inn, kpp or address are equal;
     * hashCode uses the same field.
     */
    override fun equals(other: Any?): Boolean {

        if (other !is Individual) {
            return false
        }

        return fullname == other.fullname
    }

    override fun hashCode(): Int {

        return fullname.hashCode()
    }

    override fun toString(): String {

        return SerializationUtil.kotlinMoshi.adapter(Individual::class.java).toJson(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        with(parcel) {
            writeString(fullname)
            writeString(inn)
            writeString(kpp)
            writeString(address)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Individual> = object : Parcelable.Creator<Individual> {

            override fun createFromParcel(source: Parcel) = Individual(source)

            override fun newArray(size: Int) = arrayOfNulls<Individual>(size)
        }
    }
}
