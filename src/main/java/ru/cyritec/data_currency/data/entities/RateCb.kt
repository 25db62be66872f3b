/*
 * RateCb holds one official rate for a single currency, as listed in ratesCB of the Rates payload.
 * The rate string is parsed and reformatted to four decimals for display, and the name and symbol
 * come from CurrencyUtil. Equality and hashing cover every field except delta. Parceling writes
 * seven fields in order, and the nested Creator reads them back in the same order.
 */
package ru.cyritec.data_currency.data.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.currency.CurrencyUtil

@Keep
data class RateCb(
    val code: String,
    val name: String,
    val mnem: String,
    val rate: String,
    val delta: String?,
    val basic: Int,
    val rateDate: String,
) : Parcelable {

    val currencySymbol
        get() = CurrencyUtil.getSymbolName(this.mnem)

    val nameCorrect: String
        get() = CurrencyUtil.getName(this.mnem)

    /**
     * The comma is replaced by a dot before parsing, so "74,5" becomes 74.5.
     */
    private val dBuy: Double
        get() = this.rate.replace(',', '.').toDouble()

    val correctRate: String
        get() {
            // This always shows four decimals, so 74.5 becomes "74.5000" and 74.12345 becomes
            // "74.1235". Because format uses the default locale, the decimal separator follows it.
            return "%.4f".format(dBuy)
        }

    // Delta is not compared, nor used in hashCode
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        val obj = other as? RateCb ?: return false
        return this.code == obj.code
                && this.name == obj.name
                && this.mnem == obj.mnem
                && this.rate == obj.rate
                && this.basic == obj.basic
                && this.rateDate == obj.rateDate
    }

    override fun hashCode(): Int = listOf(code, name, mnem, rate, basic, rateDate).hashCode()

    override fun toString(): String =
        SerializationUtil.kotlinMoshi.adapter(RateCb::class.java).toJson(this@RateCb)

    override fun describeContents() = 0

    /**
     * Only delta is nullable here, and the field order must stay in step with createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(name)
        out.writeString(mnem)
        out.writeString(rate)
        out.writeString(delta)
        out.writeInt(basic)
        out.writeString(rateDate)
    }

    class Creator : Parcelable.Creator<RateCb> {
        /**
         * Every String field except delta is read with !!, so a null in any of those positions
         * throws.
         */
        override fun createFromParcel(parcel: Parcel): RateCb {
            return RateCb(
                code = parcel.readString()!!,
                name = parcel.readString()!!,
                mnem = parcel.readString()!!,
                rate = parcel.readString()!!,
                delta = parcel.readString(),
                basic = parcel.readInt(),
                rateDate = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<RateCb?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RateCb> = Creator()
    }

}
