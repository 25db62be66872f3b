/*
 * A parcelable control record holding an optional currency, a three-state limit flag, dates, an
 * amount and two strings, with equality and hashing over all six fields and a JSON text form. The
 * Parcel constructor must read in the order writeToParcel writes. Null unk is written but read
 * back as an empty string, so such a record differs from its copy.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base.util.SerializationUtil

@Keep
data class CurrentControl (
    val contractCurrency : ContractCurrency?,
    val limitFlag : Boolean?, // use != null condition
    val expectDate : String,
    val amount : String?,
    val kvvo : String,
    val unk : String?
) : Parcelable {

    /**
     * readParcelable needs ContractCurrency's class loader to rebuild the nested object; a
     * negative flag byte means null and any other nonzero byte true.
     */
    constructor(parcel: Parcel): this (
        parcel.readParcelable(ContractCurrency::class.java.classLoader),
        parcel.readByte().let { if (it < 0) null else it != 0.toByte() },
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun equals(other : Any?): Boolean {
        if (other !is CurrentControl) return false
        other as CurrentControl

        return contractCurrency == other.contractCurrency &&
                limitFlag == other.limitFlag &&
                expectDate == other.expectDate &&
                amount == other.amount &&
                kvvo == other.kvvo &&
                unk == other.unk
    }

    override fun hashCode(): Int {
        // Each field folds in with the factor 31, null fields adding 0.
        var result = contractCurrency?.hashCode() ?: 0
        result = 31 * result + (limitFlag?.hashCode() ?: 0)
        result = 31 * result + expectDate.hashCode()
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + kvvo.hashCode()
        result = 31 * result + (unk?.hashCode() ?: 0)
        return result
    }

    override fun toString() : String {
        return SerializationUtil.kotlinMoshi.adapter(CurrentControl::class.java).toJson(this)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags : Int) {
        with(parcel) {
            // Writes the nested currency, or a null marker, so readParcelable returns null for it.
            writeParcelable(contractCurrency, flags)
            // One byte carries three states. Null is written as -1, so a null limitFlag is
            // read back as null.
            if (limitFlag != null)
                writeByte(if (limitFlag) 1 else 0)
            else
                writeByte(-1)
            writeString(expectDate)
            // amount is read back without a default, so null survives the round trip.
            writeString(amount)
            writeString(kvvo)
            writeString(unk)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentControl> = object : Parcelable.Creator<CurrentControl> {
            override fun createFromParcel(source: Parcel): CurrentControl  = CurrentControl(source)
            override fun newArray(size: Int): Array<CurrentControl?> = arrayOfNulls(size)
        }
    }

}
