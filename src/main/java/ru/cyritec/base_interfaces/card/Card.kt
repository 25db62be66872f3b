/*
 * Holds a payment card's owner, balance, number, expiry, status and type codes, and derives
 * display values from them: a two-line owner name, an "MM/yy" expiry and a formatted balance. It
 * is Parcelable. writeToParcel and the nested Creator must handle the fields in the same order.
 * toString returns JSON from the shared Moshi instance. equals and hashCode compare only cardId,
 * ownerName, balance, cardNumber, validTo and status, so two cards that differ only in type or
 * branchId count as equal.
 */
package ru.cyritec.base_interfaces.card

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString

import androidx.annotation.Keep

import java.text.SimpleDateFormat

import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.currency.CurrencyUtil

@Keep
data class Card(

    val cardId: Long,

    val ownerName: String?,

    val balance: Double = 0.0,

    val cardNumber: String?,

    val validTo: Long,

    val status: Int,

    val type: Int,

    val branchId: Int

) : Parcelable {

    /**
     * True for type codes 1, 2 and 3, which are the values of the VISA, MASTER and MIR constants
     * below.
     */
    val isCorporate: Boolean
        get() = type == 1 || type == 2 || type == 3

    val isVisa: Boolean
        get() = type == 1

    val isCustom: Boolean
        get() = type == 5

    // Capitalizes each word of the owner's name; the line breaks after the second word
    val ownerCorrect: String
        get() {
            var onwerCorrect = ""
            if (ownerName != null) {
                val nameTokens = ownerName.split(" ")
                val stringOwner = StringBuilder()
                var wordIndex = 0
                for (token in nameTokens) {
                    // Empty tokens from repeated or edge spaces are skipped and don't advance
                    // wordIndex, so the break still follows the second real word.
                    if (token.isNotEmpty()) {
                        // The first letter is appended unchanged and only the rest is lowercased:
                        // "IVAN PETROV SERGEEVICH" becomes "Ivan Petrov\nSergeevich " with a
                        // trailing space.
                        var prefix = token.substring(0, 1)
                        stringOwner.append(prefix)
                        prefix = token.substring(1, token.length)
                        prefix = prefix.lowercase(DateUtil.locale)
                        stringOwner.append(prefix)
                        stringOwner.append(if (wordIndex == 1) "\n" else " ")
                        wordIndex++
                    }
                }
                onwerCorrect = stringOwner.toString()
            }
            return onwerCorrect
        }

    val dateFormat: String
        get() {
            // Treats validTo as epoch milliseconds and renders a two-digit month and year in the
            // formatter's default time zone.
            val f = SimpleDateFormat("MM/yy", DateUtil.locale)
            return f.format(validTo)
        }

    fun getSumFormat(symbol: String): SpannableString {
        return CurrencyUtil.getFullSumWithCode(symbol, balance)
    }

    override fun toString(): String {
        // The JSON covers only what the Moshi adapter for Card serializes, not this class's
        // computed getters.
        return SerializationUtil.kotlinMoshi.adapter(Card::class.java).toJson(this)
    }

    /**
     * type and branchId are left out of the comparison; hashCode mixes exactly the same six
     * fields, so equal cards hash the same.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Card) return false
        return cardId == (other as Card).cardId &&
            this.ownerName == other.ownerName &&
            this.balance == other.balance &&
            this.cardNumber == other.cardNumber &&
            this.validTo == other.validTo &&
            this.status == other.status
    }

    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + (ownerName?.hashCode() ?: 0)
        result = 31 * result + balance.hashCode()
        result = 31 * result + (cardNumber?.hashCode() ?: 0)
        result = 31 * result + validTo.hashCode()
        result = 31 * result + status
        return result
    }

    /**
     * The write order must match the read order in Creator.createFromParcel; reordering one
     * without the other shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(cardId)
        out.writeString(ownerName)
        out.writeDouble(balance)
        out.writeString(cardNumber)
        out.writeLong(validTo)
        out.writeInt(status)
        out.writeInt(type)
        out.writeInt(branchId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Card> {
        /**
         * Reads values in constructor parameter order, which is the same order writeToParcel
         * writes them.
         */
        override fun createFromParcel(parcel: Parcel): Card {
            return Card(
                parcel.readLong(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Several names share a value (BLOCK and MASTER are 2, WAIT and MIR are 3), so a bare number
     * alone does not show which constant was meant.
     */
    companion object {
        const val ACTION = 0
        const val BLOCK = 2
        const val BORDER = 5
        const val CLOSE = 1
        const val HD = 6
        const val MASTER = 2
        const val MIR = 3
        const val OTHER = 4
        const val UNKNOWN = -1
        const val VISA = 1
        const val WAIT = 3

        @JvmField
        val CREATOR: Parcelable.Creator<Card> = Creator()
    }
}
