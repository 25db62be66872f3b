/*
 * A parcelable record of nullable party details plus a residency flag, with equality, hashing and
 * a JSON text form. writeToParcel and the Parcel constructor, reached through CREATOR, must keep
 * the same field order. A null type is written as 0, so after a round trip it comes back as 0 and
 * the copy no longer equals the original.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base.util.SerializationUtil

@Keep
data class Confident(
    val type: Int?,
    val name: String?,
    val address: String?,
    val inn: String?,
    val kpp: String?,
    val proxyNumber: String?,
    val proxyDate: String?,
    val isResident : Boolean = true
) : Parcelable {

    /**
     * Mirrors writeToParcel's order; any nonzero byte reads as resident.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte()!=0.toByte()
    )

    /**
     * Compares all eight fields, the same set hashCode folds, so equal objects share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Confident) {
            other as Confident

            return name == other.name &&
                    address == other.address &&
                    inn == other.inn &&
                    kpp == other.kpp &&
                    proxyNumber == other.proxyNumber &&
                    proxyDate == other.proxyDate &&
                    type == other.type &&
                    isResident == other.isResident
        }
        return false
    }

    override fun toString(): String {
        // Produces JSON through the shared Moshi adapter rather than the data-class text.
        return SerializationUtil.kotlinMoshi.adapter(Confident::class.java).toJson(this)
    }

    override fun writeToParcel(parcel: Parcel, flags : Int) {

        with(parcel) {
            writeInt(type ?: 0)
            writeString(name)
            writeString(address)
            writeString(inn)
            writeString(kpp)
            writeString(proxyNumber)
            writeString(proxyDate)
            writeByte(if (isResident) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with 0 for null and 1 or 0
        // for isResident.
        var result = type ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (inn?.hashCode() ?: 0)
        result = 31 * result + (kpp?.hashCode() ?: 0)
        result = 31 * result + (proxyNumber?.hashCode() ?: 0)
        result = 31 * result + (proxyDate?.hashCode() ?: 0)
        result = 31 * result + if (isResident) 1 else 0
        return result
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup reads.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Confident> = object : Parcelable.Creator<Confident> {
            override fun createFromParcel(source: Parcel): Confident {
                return Confident(source)
            }

            override fun newArray(size: Int): Array<Confident?> {
                return arrayOfNulls(size)
            }
        }
    }

}
