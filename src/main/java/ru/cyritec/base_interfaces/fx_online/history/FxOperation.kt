/*
 * Holds one currency-exchange operation and turns it into display models: toListItem builds a row
 * for the history list, and toFullOperation builds the detail model. Both derive their text from
 * createDate and documentStatus: a day label or formatted date, coloured sums, and a status icon
 * and text. Every date check re-parses createDate through the calendar getter, so nothing is
 * cached between calls. isSameDay lets list-building code decide the isOtherDatePrev and
 * isOtherNext flags it passes to toListItem. writeToParcel and Creator must keep the same field
 * order, with an int marker placed before the optional documentStatus.
 */
package ru.cyritec.base_interfaces.fx_online.history

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import java.text.SimpleDateFormat
import java.util.Calendar

import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.R
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.mobile.kit.utils.TextUtils

@Keep
data class FxOperation(
    val id: Int,
    val documentNumber: Int,
    val documentVersion: Int,
    val createDate: String?,
    val sourceType: Int,
    val sumKt: Double,
    val currencyKt: String,
    val sumDt: Double,
    val currencyDt: String,
    val rate: Double,
    val currencyPair: String,
    val documentStatus: DocumentStatus?,
    val payerAccountNumber: String,
    val payeeAccountNumber: String,
) : Parcelable {

    /**
     * Builds a new Calendar from createDate on every access, so isYesterday and isSameDay always
     * compare the current stored string.
     */
    private val calendar: Calendar
        get() {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = DateUtil.parseYYYYMMddTHHmmssToMilliseconds(createDate)
            return calendar
        }

    /**
     * Gives the string resource for today or yesterday, or null for any other day, in which case
     * getDateString formats the date itself.
     */
    val date: Int?
        get() = when {
            DateUtils.isToday(DateUtil.parseYYYYMMddTHHmmssToMilliseconds(createDate)) -> R.string.today
            isYesterday() -> R.string.yesterday
            else -> null
        }

    /**
     * Green only when isSuccessful is true; pending, denied and null statuses all get the orange
     * colour.
     */
    @ColorRes
    private fun getColorSum() = if (isSuccessful())
        R.color.green_operation
    else
        R.color.errorOrange

    @DrawableRes
    private fun getStatusImage(): Int {
        return if (documentStatus != null) {
            // Codes 132, 9 and 15 show the ok icon and 133 and 10 show the denied icon. Every
            // other code, including 130 and 131, shows the wait icon. Code 10 gets the denied icon
            // but is not successful, so its sums are orange.
            when (documentStatus.code) {
                STATUS_DEAL_CONCLUDED,
                9L,
                15L,
                -> R.drawable.ic_item_operation_ok
                STATUS_DEAL_ERROR,
                10L,
                -> R.drawable.ic_item_operation_denied
                else -> R.drawable.ic_item_operation_wait
            }
        } else {
            R.drawable.ic_item_operation_wait
        }
    }

    private fun getStatusText(context: Context): String {
        // Uses the server-supplied value first. Otherwise it builds a resource name from the code:
        // code 130 gives "account_operation_status_other_130", and a null status makes the name
        // end in "null". R.string.operation_status_unknown is passed as the default.
        return documentStatus?.value
            ?: TextUtils.getString(
                context,
                "account_operation_status_other_${documentStatus?.code}",
                R.string.operation_status_unknown
            )
    }

    private fun isYesterday(): Boolean {
        // Calendar.add rolls the month and year, so on 1 January this gives 31 December of the
        // previous year.
        val yesterday = Calendar.getInstance().apply {
            add(Calendar.DATE, -1)
        }
        val operationDate = calendar
        return yesterday[Calendar.YEAR] == operationDate[Calendar.YEAR]
                && yesterday[Calendar.MONTH] == operationDate[Calendar.MONTH]
                && yesterday[Calendar.DAY_OF_MONTH] == operationDate[Calendar.DAY_OF_MONTH]
    }

    /**
     * A null status gives false, because null is never equal to 9L, 15L or 132L.
     */
    fun isSuccessful() = documentStatus?.code == 9L
                || documentStatus?.code == 15L
                || documentStatus?.code == STATUS_DEAL_CONCLUDED

    private fun getSpannableColoredSum(
        context: Context,
        cardCurrencyCode: String,
        sum: Double,
    ): SpannableString {
        // A zero sum yields empty text, so that side of the exchange shows nothing in the list
        // row.
        if (sum == 0.0) return SpannableString("")

        val fullSumWithSymbolSpannable =
            CurrencyUtil.getFullSumWithSymbolSpannable(cardCurrencyCode, sum)

        // Colours the whole formatted string, from index 0 to its length, with the status colour.
        fullSumWithSymbolSpannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(context, getColorSum())
            ),
            0,
            fullSumWithSymbolSpannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return fullSumWithSymbolSpannable
    }

    fun toListItem(
        context: Context,
        isOtherDatePrev: Boolean,
        isOtherNext: Boolean,
        prev: FxOperation?,
        next: FxOperation?,
    ): FxOperationItem {
        // showDate comes straight from isOtherDatePrev, and the background depends only on
        // isOtherNext.
        return FxOperationItem(
            id = id,
            date = getDateString(context),
            valueDate = DateUtil.parseYYYYMMddTHHmmssToMilliseconds(createDate),
            sumKt = getSpannableColoredSum(context, currencyKt, sumKt),
            sumDt = getSpannableColoredSum(context, currencyDt, sumDt),
            currencyPair = currencyPair,
            rate = rate,
            documentStatus = documentStatus,
            statusImage = getStatusImage(),
            statusText = getStatusText(context),
            showDate = isOtherDatePrev,
            bgImg = getBgRes(isOtherNext),
        )
    }

    /**
     * Unlike the list item, sumKt stays uncoloured, and sumDt is negated and returned as plain
     * text, so a sumDt of 100.0 is formatted as -100.0.
     */
    fun toFullOperation(context: Context) = FxOperationFull(
        id = id,
        date = DateUtil.parseYYYYMMddTHHmmssToMilliseconds(createDate),
        documentNumber = documentNumber,
        documentVersion = documentVersion,
        sumKt = CurrencyUtil.getFullSumWithSymbolSpannable(currencyKt, sumKt),
        sumDt = CurrencyUtil.getFullSumWithSymbol(currencyDt, -sumDt),
        currencyKt = currencyKt,
        currencyDt = currencyDt,
        rate = rate,
        currencyPair = currencyPair,
        documentStatus = documentStatus,
        statusImage = getStatusImage(),
        statusText = getStatusText(context),
        payerAccountNumber = payerAccountNumber,
        payeeAccountNumber = payeeAccountNumber
    )

    private fun getDateString(context: Context): String {
        val dateRes = date
        return if (dateRes == null) {
            val millis = DateUtil.parseYYYYMMddTHHmmssToMilliseconds(createDate)
            val cal = Calendar.getInstance()
            cal.timeInMillis = millis
            // The year is shown only for operations outside the current year
            val formatString = if (cal[Calendar.YEAR] == Calendar.getInstance()[Calendar.YEAR])
                "d MMMM"
            else
                "d MMMM yyyy"
            val sdf = SimpleDateFormat(formatString, DateUtil.locale)
            sdf.format(millis)
        } else {
            context.getString(dateRes)
        }
    }

    @DrawableRes
    private fun getBgRes(isOtherNext: Boolean): Int = if (isOtherNext) {
        R.drawable.bg_operation_item_bottom
    } else {
        R.drawable.bg_operation_item
    }

    infix fun isSameDay(cmp: FxOperation?): Boolean {
        val calendarThis = calendar
        // A null comparison target counts as a different day. Both calendars use the default time
        // zone from Calendar.getInstance.
        val calendarCmp = cmp?.calendar ?: return false

        return calendarThis[Calendar.YEAR] == calendarCmp[Calendar.YEAR]
                && calendarThis[Calendar.MONTH] == calendarCmp[Calendar.MONTH]
                && calendarThis[Calendar.DAY_OF_MONTH] == calendarCmp[Calendar.DAY_OF_MONTH]
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here must match the read order in Creator field by field; reordering
        // either one corrupts every field after the change.
        with(dest) {
            writeInt(id)
            writeInt(documentNumber)
            writeInt(documentVersion)
            writeString(createDate)
            writeInt(sourceType)
            writeDouble(sumKt)
            writeString(currencyKt)
            writeDouble(sumDt)
            writeString(currencyDt)
            writeDouble(rate)
            writeString(currencyPair)
            // Writes 0 for a missing status and 1 followed by the status fields, which
            // createFromParcel reads back the same way.
            if (documentStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                documentStatus.writeToParcel(dest, flags)
            }
            writeString(payerAccountNumber)
            writeString(payeeAccountNumber)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<FxOperation> {
        /**
         * The currency and account strings are read with !!, so a parcel holding null there
         * throws, while createDate may be null.
         */
        override fun createFromParcel(parcel: Parcel) = FxOperation(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) {
                null
            } else {
                DocumentStatus.CREATOR.createFromParcel(parcel)
            },
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<FxOperation?> =
            arrayOfNulls(size)
    }

    companion object {
        const val STATUS_DEAL_PROCESSING = 130L
        const val STATUS_DEAL_BANK_PROCESSING = 131L
        /**
         * Only STATUS_DEAL_CONCLUDED and STATUS_DEAL_ERROR are matched in this class; the two
         * processing codes fall through to the wait icon.
         */
        const val STATUS_DEAL_CONCLUDED = 132L
        const val STATUS_DEAL_ERROR = 133L

        @JvmField
        val CREATOR: Parcelable.Creator<FxOperation> = Creator()
    }
}
