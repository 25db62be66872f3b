/*
 * Describes one restriction on a card, account or ETP and turns its fields into display text for a
 * list. Equality and hashing cover every constructor field, including the mutable currency,
 * showDate and bgImg that toListItem sets. Calling toListItem therefore changes how an item
 * compares and hashes.
 */
package ru.cyritec.base_interfaces.restriction

import android.content.Context
import android.text.SpannableString
import androidx.annotation.Keep
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.R
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import java.util.Calendar
import java.util.Locale

abstract class BaseRestrictionItem(
    val id: String?,
    val recipient: String,
    val date: String?,
    val valueDate: Long,
    val comment: String,
    val amount: Double?,
    val unpaidAmount: Double? = 0.0,
    var currency: String? = null,
    val type: Type,
    var showDate: Boolean = true,
    var bgImg: Int = 0,
) {

    @Keep
    enum class Type {
        CARD,
        ACCOUNT,
        ETP
    }

    override fun equals(other: Any?): Boolean {
        var result = false
        if (other is BaseRestrictionItem) {
            result = other.id == id
                    && other.recipient == recipient
                    && other.date == date
                    && other.valueDate == valueDate
                    && other.comment == comment
                    && other.amount == amount
                    && other.unpaidAmount == unpaidAmount
                    && other.currency == currency
                    && other.type == type
                    && other.showDate == showDate
                    && other.bgImg == bgImg
        }
        return result
    }

    /**
     * A null id hashes to 0 through Kotlin's nullable hashCode extension. The fields match those
     * in equals, so equal items get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + recipient.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + valueDate.hashCode()
        result = 31 * result + comment.hashCode()
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (unpaidAmount?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + showDate.hashCode()
        result = 31 * result + bgImg
        return result
    }

    private val calendar: Calendar
        get() = Calendar.getInstance().apply { timeInMillis = valueDate }

    /**
     * A new Calendar is built from valueDate on each read, in the default time zone. The result is
     * true only when both fall on the same local year, month and day. A null cmp gives false, and
     * two times an hour apart across local midnight also give false.
     */
    fun isSameDay(cmp: BaseRestrictionItem?): Boolean = calendar.let { current ->
        cmp?.calendar?.let { previous ->
            current.get(Calendar.YEAR) == previous.get(Calendar.YEAR)
                    && current.get(Calendar.MONTH) == previous.get(Calendar.MONTH)
                    && current.get(Calendar.DAY_OF_MONTH) == previous.get(Calendar.DAY_OF_MONTH)
        }
    } ?: false

    fun getFormatDate(context: Context) = DateUtil.serverDateToOperationListDate(context, date)

    /**
     * Known source codes match case-insensitively, so "fssp" maps to the FSSP string, while any
     * other value, such as "BANK", is returned unchanged.
     */
    fun getBlockSourceName(context: Context) = when (recipient.uppercase(Locale.getDefault())) {
        "44FZ" -> context.getString(R.string.block_source_44fz)
        "COURT" -> context.getString(R.string.block_source_court)
        "FSSP" -> context.getString(R.string.block_source_fssp)
        "MKB_SFM" -> context.getString(R.string.block_source_mkb_sfm)
        "INOE" -> context.getString(R.string.block_source_inoe)
        "CRED" -> context.getString(R.string.block_source_cred)
        "FNS" -> context.getString(R.string.block_source_fns)
        "FTS" -> context.getString(R.string.block_source_fts)
        else -> recipient
    }

    fun getSpannableAmount(): SpannableString = when {
        // Zero or missing amounts render as empty text rather than a formatted zero.
        amount == 0.0 || amount == null -> SpannableString("")
        else -> CurrencyUtil.getFullSumWithSymbolByCodeSpannable(currency, amount)
    }

    /**
     * Empty when nothing is unpaid or the whole amount is unpaid. With amount 100 and unpaidAmount
     * 40, it gives text followed by 40 formatted with the currency symbol. A null currency is
     * passed as an empty code.
     */
    fun getAmountUnPaid(text: String) = when {
        (unpaidAmount == 0.0 || unpaidAmount == null) || (amount == unpaidAmount) -> ""
        else -> "$text ${CurrencyUtil.getFullSumWithSymbolByCode(currency ?: "", unpaidAmount)}"
    }

    /**
     * Mutates this item in place instead of returning a copy: it sets currency and showDate and
     * picks the bottom or regular ripple background.
     */
    fun toListItem(
        currency: String?,
        showDate: Boolean,
        isBottom: Boolean
    ) {
        this.currency = currency
        this.showDate = showDate
        bgImg = when {
            isBottom -> R.drawable.bg_ripple_operation_item_bottom
            else -> R.drawable.bg_ripple_operation_item
        }
    }
}
