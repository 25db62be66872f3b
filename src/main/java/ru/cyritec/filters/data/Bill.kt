/*
 * Holds one account's details and balances and formats sums for display, appending the symbol that
 * CurrencyUtil gives for the currency code to amounts formatted by its shared formatter. Parceling
 * is hand-written: writeToParcel writes the fields in a fixed order, the Parcel constructor reads
 * them back in that same order, and CREATOR delegates to that constructor. Equality and hashing
 * look only at identifying fields plus cardAmount and value, and toString renders the object as
 * JSON.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable

import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.currency.CurrencyUtil

data class Bill(val id: String,
                val name: String = "",
                val currency: String = "",
                val tin: String? = null,
                val rrc: String? = null,
                var bic: String? = null,
                var corAccount: String? = null,
                var nameBank: String? = null,
                var cardAmount: Int = 0,
                val value: Double = 0.0,
                val overdraft: Double = 0.0,
                val self: Double = 0.0,
                val percent: Float = 0f,
                val percentDate: Long = 0,
                val isShowExtra: Boolean = false,
                val isShowWarning: Boolean = false) : Parcelable {

    // isShowWarning is not parceled and falls back to its default
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readFloat(),
            parcel.readLong(),
            parcel.readInt() == 1
    )

    /**
     * With an empty currency code the bill's id is shown instead of an amount; otherwise value is
     * formatted the same way as the other sums.
     */
    val billFormat
        get() = if (currency.isEmpty()) id else getSumFormat(value)

    val currencySymbol: String
        get() = CurrencyUtil.getSymbol(currency)

    val selfFormat
        get() = getSumFormat(self)

    val overdraftFormat
        get() = getSumFormat(overdraft)

    /**
     * The parameter shadows the value property, so selfFormat and overdraftFormat format their own
     * amount rather than the balance.
     */
    private fun getSumFormat(value: Double): String = "${CurrencyUtil.formatter.format(value)} $currencySymbol"

    /**
     * These exist checks are strictly positive, so a zero or negative amount counts as absent.
     */
    val isSelfExist
        get() = self > 0

    val isOverdraftExist
        get() = overdraft > 0

    val isPercentExist
        get() = percent > 0

    val isCardsExist
        get() = cardAmount > 0

    /**
     * Overrides the data-class equality. bic, corAccount, nameBank, overdraft, self, percent,
     * percentDate and both flags are ignored, so bills that differ only in those fields are equal.
     * hashCode folds the same seven fields, which keeps equal bills hashing alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Bill) return false
        other as Bill
        return id == other.id
                && name == other.name
                && currency == other.currency
                && tin == other.tin
                && rrc == other.rrc
                && value == other.value
                && cardAmount == other.cardAmount
    }

    /**
     * Folds the fields that equals compares with multiplier 31. A null string adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + (tin?.hashCode() ?: 0)
        result = 31 * result + (rrc?.hashCode() ?: 0)
        result = 31 * result + cardAmount
        result = 31 * result + value.hashCode()
        return result
    }

    /**
     * Serializes this bill to JSON through the shared Moshi instance rather than using the
     * data-class text form.
     */
    override fun toString(): String = SerializationUtil.kotlinMoshi.adapter(Bill::class.java).toJson(this)

    /**
     * The write order must match the Parcel constructor field for field. isShowExtra travels as 1
     * or 0, and null nullable strings come back as null, while id, name and currency fall back to
     * an empty string when read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(currency)
        parcel.writeString(tin)
        parcel.writeString(rrc)
        parcel.writeString(bic)
        parcel.writeString(corAccount)
        parcel.writeString(nameBank)
        parcel.writeInt(cardAmount)
        parcel.writeDouble(value)
        parcel.writeDouble(overdraft)
        parcel.writeDouble(self)
        parcel.writeFloat(percent)
        parcel.writeLong(percentDate)
        parcel.writeInt(if (isShowExtra) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bill> = object : Parcelable.Creator<Bill> {
            override fun createFromParcel(parcel: Parcel): Bill = Bill(parcel)
            override fun newArray(size: Int): Array<Bill?> = arrayOfNulls(size)
        }
    }
}
