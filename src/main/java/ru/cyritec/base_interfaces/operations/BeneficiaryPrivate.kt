/*
 * Holds a private beneficiary's type, name, inn, reason and birthday, all nullable, as a
 * Parcelable that prints itself as Moshi JSON. Fields go to the parcel as one Int and then four
 * strings, and the parcel constructor reads them back in that order for CREATOR. With no hashCode
 * override, the data class hashCode applies, built from the same five fields that equals compares.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.base.util.SerializationUtil

@Keep
data class BeneficiaryPrivate(
    val type: Int?,
    val name: String?,
    val inn: String?,
    val reason: String?,
    val birthday: String?
) : Parcelable {

    /**
     * A null type comes back as 0 and null strings come back as empty, so nulls do not survive a
     * round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun equals(other: Any?): Boolean {
        if (other !is BeneficiaryPrivate) return false

        other as BeneficiaryPrivate

        return type == other.type &&
                name == other.name &&
                inn == other.inn &&
                reason == other.reason &&
                birthday == other.birthday
    }

    override fun toString(): String = SerializationUtil.kotlinMoshi.adapter(BeneficiaryPrivate::class.java).toJson(this)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type ?: 0)
        parcel.writeString(name)
        parcel.writeString(inn)
        parcel.writeString(reason)
        parcel.writeString(birthday)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BeneficiaryPrivate> {
            override fun createFromParcel(source: Parcel) = BeneficiaryPrivate(source)

            override fun newArray(size: Int) = arrayOfNulls<BeneficiaryPrivate>(size)
        }
    }
}
