/*
 * Models one bank operation for list display and for passing between Android components through a
 * Parcel. Display helpers turn the stored amount, currency code and epoch-millisecond valueDate
 * into signed spannable amounts, a short date string and same-day or yesterday checks, while
 * payment maps the type filter's id onto a Payment kind. Identity rests on six fields shared by
 * equals and hashCode. writeToParcel and CREATOR must write and read fields in exactly the same
 * order, with a 0/1 int marker ahead of each nullable value.
 */
package ru.cyritec.base_interfaces.operations

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Calendar
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.R
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.PaymentResult

@Keep
data class Operation constructor(

    var id: Long,

    var number: Long,

    var clientCode: Long?,

    var type: BaseItemFiltersImpl?,

    var status: BaseItemFiltersImpl?,

    var sum: Double = 0.0,

    var sumCurrency: Double? = null,

    var valueDate: Long,

    var createDate: String,

    var extraDate: Long = 0,

    val contractor: String?,

    var currencyCode: String?,

    val purpose: String?,

    val documentTypeName: String?,

    val sourceType: Int,

    val documentType: Int,

    val documentVersion: Int = 1,

    val isAttachment: Boolean = false,

    val isIncoming: Boolean = false,

    val isForSignature: Boolean = false,

    val isConnected: Boolean = false,

    val isForSending: Boolean = false,

    val isMcbPayment: Boolean = false,

    val isSwift: Boolean = false,

    val linkedDocuments: List<PaymentResult>? = null,

    val view: ViewDto? = null,

    val operationName: String? = null,

    val swipeButtonList: List<String>? = null
) : Parcelable {

    /**
     * Formats sum with the symbol of cardCurrencyCode, which defaults to this operation's own
     * code. Unlike spannableSum it never flips the sign for outgoing operations, so an outgoing
     * 150.0 stays 150.0. A zero sum yields an empty SpannableString.
     */
    fun getSpannableCardSum(cardCurrencyCode: String? = currencyCode): SpannableString {
        return if (sum == 0.0) {
            SpannableString("")
        } else
            CurrencyUtil.getOperationSpannableSumAndCurrency(
                CurrencyUtil.getSymbol(cardCurrencyCode),
                sum
            )
    }

    /**
     * Only id, number, valueDate, sum, status and type are compared, so two operations that differ
     * only in purpose, flags or linked documents count as equal. status and type compare through
     * BaseItemFiltersImpl equality. This method must stay in step with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is Operation) return false

        return id == other.id && number == other.number && valueDate == other.valueDate && sum == other.sum && status == other.status && type == other.type
    }

    /**
     * Builds a Calendar in the default time zone set to valueDate, so day comparisons follow the
     * device's local calendar date.
     */
    private fun getCalendar(): Calendar {
        val cal = Calendar.getInstance()
        cal.timeInMillis = valueDate
        return cal
    }

    /**
     * Returns false when cmp is null. Otherwise it compares the year, month and day of month of
     * both valueDates. Two times a few minutes apart, on either side of local midnight, therefore
     * count as different days.
     */
    fun isSameDay(cmp: Operation?): Boolean {
        val cal1 = getCalendar()
        val cal2 = cmp?.getCalendar()
        return cal2?.let {
            cal1.get(Calendar.YEAR) == it.get(Calendar.YEAR)
                    && cal1.get(Calendar.MONTH) == it.get(Calendar.MONTH)
                    && cal1.get(Calendar.DAY_OF_MONTH) == it.get(Calendar.DAY_OF_MONTH)
        } ?: false
    }

    /**
     * Moves the current time back one day. Calendar.add rolls over month and year, so on the first
     * of a month the target is the last day of the previous month. Time of day is ignored, and
     * only the calendar date must match.
     */
    fun isYesterday(): Boolean {
        val now = Calendar.getInstance()
        now.add(Calendar.DAY_OF_MONTH, -1)
        val date = getCalendar()
        return now.get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == date.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Builds a new SimpleDateFormat on every read, so no formatter is shared between threads. The
     * pattern gives two-digit day, month and year separated by dots. DateFormat.format accepts the
     * Long as milliseconds since the epoch.
     */
    val dataFormat: String
        get() {
            val formatDate = SimpleDateFormat(
                "dd.MM.yy",
                DateUtil.locale
            )
            return formatDate.format(valueDate)
        }

    /**
     * Chooses the Payment kind from the type filter's id. A null type, or any id not listed such
     * as TYPE_OTHER (9), falls through to Payment.SCAN. Id 1 maps to CURRENCY_TRANSFERS because
     * TYPE_TRANSFER_CURRENCY holds that value.
     */
    val payment: Payment
        get() = when (type?.id) {
            TYPE_PAY_LEGAL -> Payment.LEGAL_ENTITY
            TYPE_TRANSFER_INDIVIDUAL -> Payment.INDIVIDUAL
            TYPE_PAY_BUDGET -> Payment.PAYMENT_BUDGET
            TYPE_TRANSFER_INNER -> Payment.BETWEEN_ACCOUNTS
            TYPE_TRANSFER_CURRENCY -> Payment.CURRENCY_TRANSFERS
            TYPE_BUY_CURRENCY -> Payment.CURRENCY_EXCHANGE
            TYPE_SALARY -> Payment.PAYROLL
            TYPE_PAY_SERVICE -> Payment.PAYMENT_UTILITIES
            else -> Payment.SCAN
        }

    val spannableSum: SpannableString
        get() = when {
            // Zero yields empty text. Otherwise an outgoing 150.0 becomes -150.0, an incoming
            // 150.0 stays as it is, and a stored -20.0 stays -20.0 whatever isIncoming says.
            sum == 0.0 -> SpannableString("")
            else -> {
                // Outgoing positive amounts are shown as negative
                val operationSum: Double =
                    if (isIncoming || sum <= 0.0)
                        sum
                    else
                        sum * -1
                CurrencyUtil.getOperationSpannableSumAndCurrency(
                    CurrencyUtil.getSymbol(currencyCode),
                    operationSum
                )
            }
        }

    /**
     * Mixes the same six fields as equals with the usual 31 multiplier, so operations that are
     * equal under equals get equal hashes. Adding a field to one method needs the same change in
     * the other.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + sum.hashCode()
        result = 31 * result + valueDate.hashCode()
        return result
    }

    /**
     * Passes id, documentType, documentVersion and sourceType by position, so this order must
     * match Document's constructor.
     */
    fun toDocumentInfo() = Document(id, documentType, documentVersion, sourceType)

    /**
     * The list always starts with an entry for this operation, with id filling four positions and
     * 0 and two nulls in between. Each linked document then adds the entries its toListDocuments
     * returns when given this operation's id. With no linked documents the result has exactly one
     * element.
     */
    fun toPaymentResult(): List<PaymentResult> {
        val listPayments = mutableListOf<PaymentResult>()
        val paymentResult = PaymentResult(
            id,
            id,
            documentType,
            documentVersion,
            sourceType,
            0,
            null,
            null,
            id,
            id
        )
        listPayments.add(paymentResult)
        linkedDocuments?.forEach {
            listPayments.addAll(it.toListDocuments(id))
        }
        return listPayments
    }

    /**
     * Renders the operation as JSON through the shared Kotlin Moshi instance instead of the
     * data-class text form, so log and debug output depend on Moshi's adapter for this class.
     */
    override fun toString(): String {
        return SerializationUtil.getKotlinMoshi().adapter(Operation::class.java).toJson(this)
    }


    /**
     * Writes fields in exactly the order createFromParcel reads them. Any insert, removal or
     * reorder must be mirrored there, or every later field is read shifted. A nullable value gets
     * an int marker first: 0 for null, or 1 followed by the value. Booleans travel as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.id)
        parcel.writeLong(this.number)
        val clientCode = this.clientCode
        if (clientCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(clientCode.toLong())
        }
        val type = this.type
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            type.writeToParcel(parcel, flags)
        }
        val status = this.status
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            status.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(this.sum)
        val sumCurrency = this.sumCurrency
        if (sumCurrency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(sumCurrency.toDouble())
        }
        parcel.writeLong(this.valueDate)
        parcel.writeString(this.createDate)
        parcel.writeLong(this.extraDate)
        parcel.writeString(this.contractor)
        parcel.writeString(this.currencyCode)
        parcel.writeString(this.purpose)
        parcel.writeString(this.documentTypeName)
        parcel.writeInt(this.sourceType)
        parcel.writeInt(this.documentType)
        parcel.writeInt(this.documentVersion)
        parcel.writeInt(if (this.isAttachment) 1 else 0)
        parcel.writeInt(if (this.isIncoming) 1 else 0)
        parcel.writeInt(if (this.isForSignature) 1 else 0)
        parcel.writeInt(if (this.isConnected) 1 else 0)
        parcel.writeInt(if (this.isForSending) 1 else 0)
        parcel.writeInt(if (this.isMcbPayment) 1 else 0)
        parcel.writeInt(if (this.isSwift) 1 else 0)
        // Written as the marker, then the count, then each element in turn. The reader sizes its
        // list from that count and reads exactly that many elements.
        if (linkedDocuments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(linkedDocuments.size)
            for (document in linkedDocuments) {
                document.writeToParcel(parcel, flags)
            }
        }
        if (this.view == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.view.writeToParcel(parcel, flags)
        }
        // writeStringList keeps a null list distinct from an empty one, and createStringArrayList
        // restores that difference on the reading side.
        parcel.writeString(operationName)
        parcel.writeStringList(swipeButtonList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Operation> = object : Parcelable.Creator<Operation> {
            // Reads in the same order writeToParcel writes. createDate uses !! because
            // writeToParcel always gets a non-null String from the non-nullable property.
            override fun createFromParcel(parcel: Parcel): Operation {
                val id: Long = parcel.readLong()
                val number: Long = parcel.readLong()
                var clientCode: Long?
                if (parcel.readInt() == 0) {
                    clientCode = null
                } else {
                    clientCode = parcel.readLong()
                }
                var type: BaseItemFiltersImpl?
                if (parcel.readInt() == 0) {
                    type = null
                } else {
                    type =
                        BaseItemFiltersImpl.CREATOR.createFromParcel(
                            parcel
                        )
                }
                var status: BaseItemFiltersImpl?
                if (parcel.readInt() == 0) {
                    status = null
                } else {
                    status =
                        BaseItemFiltersImpl.CREATOR.createFromParcel(
                            parcel
                        )
                }
                val sum: Double = parcel.readDouble()
                var sumCurrency: Double?
                if (parcel.readInt() == 0) {
                    sumCurrency = null
                } else {
                    sumCurrency = parcel.readDouble()
                }
                val valueDate: Long = parcel.readLong()
                val createDate: String = parcel.readString()!!
                val extraDate: Long = parcel.readLong()
                val contractor: String? = parcel.readString()
                val currencyCode: String? = parcel.readString()
                val purpose: String? = parcel.readString()
                val documentTypeName: String? = parcel.readString()
                val sourceType: Int = parcel.readInt()
                val documentType: Int = parcel.readInt()
                val documentVersion: Int = parcel.readInt()
                val isAttachment: Boolean = parcel.readInt() != 0
                val isIncoming: Boolean = parcel.readInt() != 0
                val isForSignature: Boolean = parcel.readInt() != 0
                val isConnected: Boolean = parcel.readInt() != 0
                val isForSending: Boolean = parcel.readInt() != 0
                val isMcbPayment: Boolean = parcel.readInt() != 0
                val isSwift: Boolean = parcel.readInt() != 0
                val linkedDocuments: List<PaymentResult>?
                if (parcel.readInt() == 0) {
                    linkedDocuments = null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<PaymentResult>(size)
                    for (i in 0 until size) {
                        list.add(parcelableCreator<PaymentResult>().createFromParcel(parcel))
                    }
                    linkedDocuments = list
                }
                val view: ViewDto?
                if (parcel.readInt() == 0) {
                    view = null
                } else {
                    view = ViewDto.CREATOR.createFromParcel(parcel)
                }
                // The last two values are read inside the argument list. Kotlin evaluates
                // arguments left to right, so operationName is read before swipeButtonList, which
                // matches the write order.
                return Operation(
                    id,
                    number,
                    clientCode,
                    type,
                    status,
                    sum,
                    sumCurrency,
                    valueDate,
                    createDate,
                    extraDate,
                    contractor,
                    currencyCode,
                    purpose,
                    documentTypeName,
                    sourceType,
                    documentType,
                    documentVersion,
                    isAttachment,
                    isIncoming,
                    isForSignature,
                    isConnected,
                    isForSending,
                    isMcbPayment,
                    isSwift,
                    linkedDocuments,
                    view,
                    parcel.readString(),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<Operation?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Ids meant for comparison with type?.id. Some values repeat across names: TYPE_PAY and
         * TYPE_TRANSFER_CURRENCY are both 1, and TYPE_SALARY and TYPE_APPLY are both 3. A check by
         * value cannot tell these names apart.
         */
        const val TYPE_PAY: Long = 1
        const val TYPE_TRANSFER_CURRENCY: Long = 1
        const val TYPE_BUY_CURRENCY: Long = 2
        const val TYPE_SALARY: Long = 3
        const val TYPE_PAY_LEGAL: Long = 4
        const val TYPE_TRANSFER_INDIVIDUAL: Long = 5
        const val TYPE_PAY_BUDGET: Long = 6
        const val TYPE_TRANSFER_INNER: Long = 7
        const val TYPE_PAY_SERVICE: Long = 8
        const val TYPE_OTHER: Long = 9
        const val TYPE_LETTER: Long = 10
        const val TYPE_APPLY: Long = 3 //На оформление услуг

        /**
         * Status values overlap both across and within the two groups. For example, 8 is both
         * STATUS_OTHER_SET_BANK and STATUS_DRAFT, and 1 is both STATUS_TO_BALANCE and
         * STATUS_CARD_DONE. A status id alone therefore does not show which name it stands for.
         */
        const val STATUS_OTHER_DRAFT: Long = 1
        const val STATUS_OTHER_NEW: Long = 3
        const val STATUS_OTHER_WAIT_SUBS: Long = 4
        const val STATUS_OTHER_SUBSCRIBING: Long = 5
        const val STATUS_OTHER_SUBSCRIBED: Long = 6
        const val STATUS_OTHER_ON_CHECKING: Long = 7
        const val STATUS_OTHER_SET_BANK: Long = 8
        const val STATUS_OTHER_IN_ARCHIVE: Long = 9
        const val STATUS_OTHER_REJECT: Long = 10
        const val STATUS_OTHER_NOT_ENOUGHT_VALUE: Long = 11
        const val STATUS_OTHER_KEEP: Long = 12
        const val STATUS_OTHER_BSK: Long = 13
        const val STATUS_OTHER_NEED_MORE: Long = 14
        const val STATUS_OTHER_DONE: Long = 15

        const val STATUS_DRAFT: Long = 8
        const val STATUS_TO_BALANCE: Long = 1
        const val STATUS_ERROR_IMPORT: Long = 2
        const val STATUS_WAIT: Long = 2
        const val STATUS_NEED_ACTION_CLIENT: Long = 3
        const val STATUS_NEED_ACTION_BANK: Long = 4
        const val STATUS_CARD_DONE: Long = 1
        const val STATUS_DENIED: Long = 6
        const val STATUS_NEW_DOCUMENT: Long = 9
        const val STATUS_ERROR: Long = 7
        const val STATUS_REJECT: Long = 5

        /**
         * Card type ids start at 101, so they stay clear of the type ids 1 to 10 above.
         */
        const val TYPE_CARD_AUTH: Long = 101
        const val TYPE_CARD_IN: Long = 102
        const val TYPE_CARD_PAY: Long = 103
        const val TYPE_CARD_UNKNOWN: Long = 104

        /**
         * Declared as Int rather than Long like the ids above, so they compare directly with Int
         * values such as documentType.
         */
        const val TYPE_STATEMENT: Int = 3310
        const val TYPE_SBP_REGISTRATION: Int = 190
        const val TYPE_SBP_B2C: Int = 191
        const val TYPE_SBP: Int = 3400
    }

    /**
     * Parcelled as code, then value. The companion object is itself named CREATOR, which lets
     * Operation's reader call ViewDto.CREATOR.createFromParcel.
     */
    @Keep
    data class ViewDto(
        var code: Int,
        val value: String?
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(code)
            parcel.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<ViewDto> {
            override fun createFromParcel(parcel: Parcel): ViewDto {
                return ViewDto(parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ViewDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Links a view code to an optional drawable. The codes are not contiguous, since 5, 10, 11 and
     * 13 to 15 are absent, so lookups must match on code, never on ordinal. Several entries share
     * ic_order_icon, and a null icon means no drawable is set for that code.
     */
    enum class ViewCodeTypes(val code: Int, val icon: Int?) {
        PAYMENT_ASSIGNMENT(code = 1, icon = null),
        PAYMENT_CLAIM(code = 2, icon = null),
        ACCOUNT_CASH_WARRANT(code = 3, icon = R.drawable.ic_order_icon), // Расходный кассовый ордер
        RECEIPT_CASH_ORDER(code = 4, icon = R.drawable.ic_order_icon), // Приходный кассовый ордер
        COLLECTION_ORDER(code = 6, icon = R.drawable.ic_incass_order), // Инкассовое поручение
        CASHIER_S_CHECK(code = 7, icon = R.drawable.ic_statement_icon_other), // Чек кассира
        LETTER_OF_CREDIT(code = 8, icon = R.drawable.ic_accreditive), // Аккредитив
        MEMORIAL_ORDER(code = 9, icon = R.drawable.ic_order_icon), // Мемориальный ордер
        AVIZO(code = 12, icon = R.drawable.ic_order_icon), // Авизо
        PAYMENT_ORDER(code = 16, icon = R.drawable.ic_order_icon), // Платежное поручение
        BANK_ORDER(code = 17, icon = R.drawable.ic_order_icon), // Банковский ордер
        TRANSFER_ORDER(code = 18, icon = R.drawable.ic_order_icon)
    }
}
