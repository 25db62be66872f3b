/*
 * Rate holds one currency pair's buy and sale quotes from the Rates payload, along with values
 * derived from them for display. Quotes and deltas arrive as strings. dBuy and dSale turn the
 * deltas into doubles, while codeCorrect, nameCorrect and getCurrencySymbol look up the mnemonics
 * through CurrencyUtil. Equality and hashing ignore the source currency, basic, rateDate and tp,
 * so two rates that differ only in those fields are equal. Parceling writes all thirteen fields in
 * a fixed order, and the nested Creator reads them back in that same order.
 */
package ru.cyritec.data_currency.data.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.currency.CurrencyUtil

@Keep
data class Rate(
    val from: Int = 0,
    val nameFrom: String = "",
    val currMnemFrom: String = "RUB",
    val buy: String? = null,
    val to: Int = 0,
    val name: String = "",
    val currMnemTo: String = "",
    val deltaBuy: String? = null,
    val deltaSale: String? = null,
    val sale: String? = null,
    val basic: Int = 0,
    val rateDate: String = "",
    val tp: Int = 0,
) : Parcelable {

    /**
     * "RUR" and "RUB" are both treated as the ruble, so either mnemonic counts as a ruble source.
     */
    fun isRusFrom() = listOf("RUR", "RUB").contains(this.currMnemFrom)

    fun isRusTo() = listOf("RUR", "RUB").contains(this.currMnemTo)

    /**
     * A comma in the string is first turned into a dot, so "0,15" parses as 0.15; a null delta
     * gives 0.0.
     */
    val dBuy: Double
        get() =
            this.deltaBuy?.replace(',', '.')?.toDouble() ?: 0.0

    val dSale: Double
        get() =
            this.deltaSale?.replace(',', '.')?.toDouble() ?: 0.0

    /**
     * Pairs quoted from rubles show only the target mnemonic. For example, RUB to USD gives "USD",
     * while EUR to USD gives "EUR/USD".
     */
    val codeCorrect
        get() =
            if (isRusFrom()) this.currMnemTo else "${this.currMnemFrom}/${this.currMnemTo}"

    val nameCorrect
        get() = CurrencyUtil.getName(this.currMnemTo)

    /**
     * A rate is flagged when it has neither a buy nor a sale quote, where both null and empty
     * strings count as missing.
     */
    fun isNoCorrect() = this.buy.isNullOrEmpty() && this.sale.isNullOrEmpty()

    fun isEurToUsd() = this.currMnemFrom == "EUR" && this.currMnemTo == "USD"

    fun isToUsd() = this.isRusFrom() && this.currMnemTo == "USD"

    fun isToEur() = this.isRusFrom() && this.currMnemTo == "EUR"

    /**
     * With fromTo set to true, the symbol comes from the source currency; otherwise it comes from
     * the target.
     */
    fun getCurrencySymbol(fromTo: Boolean = false) =
        CurrencyUtil.getSymbolName(if (fromTo) this.currMnemFrom else this.currMnemTo)


    // Only the displayed values are compared, and hashCode uses the same values
    override fun hashCode(): Int =
        listOf(this.to, this.name, this.buy, this.sale, this.deltaBuy, this.deltaSale).hashCode()

    /**
     * This compares the same six fields that hashCode hashes, which keeps equal rates in the same
     * hash bucket.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        val obj = other as? Rate ?: return false
        return this.to == obj.to
                && this.name == obj.name
                && this.buy == obj.buy
                && this.sale == obj.sale
                && this.deltaBuy == obj.deltaBuy
                && this.deltaSale == obj.deltaSale
    }

    override fun toString(): String =
        SerializationUtil.kotlinMoshi.adapter(Rate::class.java).toJson(this@Rate)

    override fun describeContents() = 0

    /**
     * The write order must match the read order in Creator.createFromParcel exactly, because a
     * Parcel has no field names. The nullable buy, deltaBuy, deltaSale and sale are written as
     * strings, which can be null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(from)
        out.writeString(nameFrom)
        out.writeString(currMnemFrom)
        out.writeString(buy)
        out.writeInt(to)
        out.writeString(name)
        out.writeString(currMnemTo)
        out.writeString(deltaBuy)
        out.writeString(deltaSale)
        out.writeString(sale)
        out.writeInt(basic)
        out.writeString(rateDate)
        out.writeInt(tp)
    }

    class Creator : Parcelable.Creator<Rate> {
        /**
         * The non-null String fields are read with !!, so a parcel with a null in one of those
         * positions throws. The nullable quote fields are passed through as read.
         */
        override fun createFromParcel(parcel: Parcel): Rate {
            return Rate(
                from = parcel.readInt(),
                nameFrom = parcel.readString()!!,
                currMnemFrom = parcel.readString()!!,
                buy = parcel.readString(),
                to = parcel.readInt(),
                name = parcel.readString()!!,
                currMnemTo = parcel.readString()!!,
                deltaBuy = parcel.readString(),
                deltaSale = parcel.readString(),
                sale = parcel.readString(),
                basic = parcel.readInt(),
                rateDate = parcel.readString()!!,
                tp = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Rate?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rate> = Creator()
    }

}
