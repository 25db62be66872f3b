/*
 * Holds one card-index document record and presents it as a BaseRestrictionItem of type CARD. The
 * base constructor receives the document number, the recipient name (empty when null), the raw
 * date, that date parsed to milliseconds, the payment comments (empty when null), the total sum
 * and the unpaid amount. Display helpers derive a today/yesterday label and a currency-formatted
 * sum from these fields. writeToParcel writes the fields in a fixed order, and the nested Creator
 * reads them back in that same order, with a 0/1 presence flag before each nullable number.
 */
package ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.format.DateUtils

import androidx.annotation.Keep

import java.io.Serializable
import java.util.Calendar

import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.R
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.restriction.BaseRestrictionItem

@Keep
data class CardIndex(
        val cardIndexNum: Int?,
        val operNum: String?,
        val documentNum: String?,
        val documentDate: String?,
        val documentSum: Double?,
        val unpaidAmounts: Double?,
        val paidAmounts: Double?,
        val payComments: String?,
        val acceptDate: String?,
        val recepientName: String?,
        val documentStatusId: String?
) : BaseRestrictionItem(
        documentNum,
        recepientName ?: "",
        documentDate,
        DateUtil.parseYYYYMMddTHHmmssToMilliseconds(documentDate),
        payComments ?: "",
        documentSum,
        unpaidAmounts,
        null,
        BaseRestrictionItem.Type.CARD
), Parcelable, Serializable {

    /**
     * Builds a new Calendar on each access from documentDate parsed to milliseconds, so nothing is
     * cached between reads.
     */
    private val calendar: Calendar
        get() {
            val mCalendar = Calendar.getInstance()
            mCalendar.timeInMillis = DateUtil.parseYYYYMMddTHHmmssToMilliseconds(documentDate)
            return mCalendar
        }

    // String resource for "today" / "yesterday", or null for other dates
    val dateStringRes: Int?
        get() = when {
            // isToday is tested first, so a date that matches today never reaches the yesterday
            // test; each branch parses documentDate again.
            DateUtils.isToday(DateUtil.parseYYYYMMddTHHmmssToMilliseconds(documentDate)) -> R.string.today
            DateUtil.isYesterday(DateUtil.parseYYYYMMddTHHmmssToMilliseconds(documentDate)) -> R.string.yesterday
            else -> null
        }

    /**
     * An empty span is returned when documentSum is null or exactly 0.0, so a zero sum renders
     * blank instead of as a formatted zero. Otherwise formatting goes to CurrencyUtil with the
     * caller's currency code.
     */
    fun getSpannableSum(cardCurrencyCode: String): SpannableString = if (documentSum != 0.0 && documentSum != null)
        CurrencyUtil.getFullSumWithSymbolByCodeSpannable(cardCurrencyCode, documentSum) else SpannableString("")

    /**
     * The write order must match createFromParcel exactly. Parcel has no nullable primitive, so
     * each nullable Int or Double is written as 0 for null, or as 1 followed by the value. For
     * example, documentSum = 12.5 writes 1 then 12.5. Strings are written directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (cardIndexNum == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(cardIndexNum)
        }
        parcel.writeString(operNum)
        parcel.writeString(documentNum)
        parcel.writeString(documentDate)
        if (documentSum == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(documentSum)
        }
        if (unpaidAmounts == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(unpaidAmounts)
        }
        if (paidAmounts == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(paidAmounts)
        }
        parcel.writeString(payComments)
        parcel.writeString(acceptDate)
        parcel.writeString(recepientName)
        parcel.writeString(documentStatusId)
    }

    override fun describeContents(): Int = 0

    /**
     * A flag of 0 yields null without reading a value; any other flag reads the Int or Double that
     * follows. The named arguments are evaluated in their written order, which mirrors
     * writeToParcel.
     */
    class Creator : Parcelable.Creator<CardIndex> {
        override fun createFromParcel(parcel: Parcel) = CardIndex(
                cardIndexNum = if (parcel.readInt() == 0) null else parcel.readInt(),
                operNum = parcel.readString(),
                documentNum = parcel.readString(),
                documentDate = parcel.readString(),
                documentSum = if (parcel.readInt() == 0) null else parcel.readDouble(),
                unpaidAmounts = if (parcel.readInt() == 0) null else parcel.readDouble(),
                paidAmounts = if (parcel.readInt() == 0) null else parcel.readDouble(),
                payComments = parcel.readString(),
                acceptDate = parcel.readString(),
                recepientName = parcel.readString(),
                documentStatusId = parcel.readString()
        )

        override fun newArray(size: Int): Array<CardIndex?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardIndex> = Creator()
    }
}
