/*
 * Holds one flat set of filter choices, with helpers that turn them into request values, counts of
 * active filters and a text form. The two StringBuilder extensions at the top build that text
 * form, and the other filter classes use them as well. Each count method checks a different subset
 * of fields, so the same object can report different numbers depending on which method is called.
 * Parcelling writes every field in a fixed order, and createFromParcel must read them back in
 * exactly that order.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.base_interfaces.filters.ItemExtra

/**
 * Appends " {title:value};" using the value's toString, so title "summTo" with 500.0 gives "
 * {summTo:500.0};". A null value appends nothing, so unset optional fields drop out of the text.
 */
fun StringBuilder.addItem(title: String, value: Any?) {
  if (value != null) {
    append(" {" + title + ":")
    append(value.toString())
    append("};")
  }
}

/**
 * A null or empty list appends nothing. Otherwise the elements are joined with no separator, so
 * two items render as " {bill:[<first><second>]};", where each part is that element's toString.
 */
fun StringBuilder.addItems(title: String, list: List<Any>?) {
  if (list.isNullOrEmpty()) {
    return
  }
  append(" {" + title + ":[")
  list.forEach {
    append(it.toString())
  }
  append("]};")
}

data class Filters(
    var company: List<BaseItemFiltersImpl>? = null,
    var bill: List<Bill>? = null,
    var agent: ItemExtra? = null,
    var currency: List<BaseItemFiltersImpl>? = null,
    var summFrom: Double? = null,
    var summTo: Double? = null,
    var period: Period? = null,
    var periodDay: BaseItemFiltersImpl? = null,
    var income: Boolean = false, //true - приход, false - расход
    var debit: Boolean = false, //true - дебет, false - кредит
    var docType: ItemBol? = null,
    var type: BaseItemFiltersImpl? = null,
    var owners: List<BaseItemFiltersImpl>? = null,
    var types: List<BaseItemFiltersImpl>? = null,
    var statuses: List<BaseItemFiltersImpl>? = null,
    var unread: Boolean = false,
    var currencyOverValue: Boolean = false
) : Parcelable {
        companion object {
        /**
         * Numeric values repeat across these groups: FILTER_EMPTY and COMPANY_GROUP are both 1,
         * and STATEMENT_ACCOUNT and PDF are both 4. A value therefore only has meaning against the
         * group a caller compares it with.
         */
        const val FILTER_EMPTY = 1

        const val COMPANY_GROUP = 1
        const val COMPANY_FEW_ACCOUNT = 2
        const val COMPANY_ONE_ACCOUNT = 3
        const val COMPANY_SIGN_GROUP = 7
        const val COMPANY_SIGN_FEW_ACCOUNT = 8
        const val COMPANY_SIGN_ONE_ACCOUNT = 9
        const val CARD_ALL = 10
        const val CARD = 11
        const val ACCOUNT = 12
        const val STATEMENT_PERIODIC = 13
        const val STATEMENT_CARD_COR = 14
        const val STATEMENT_CARD_CUSTOM = 15
        const val LETTERS = 16
        const val ACCOUNT_RUR = 17

        const val UNKNOWN = 0L
        const val ONE_C = 1L
        const val MT940 = 2L
        const val ISO20022 = 3L
        const val PDF = 4L
        const val EXCEL = 5L

        const val DATE = 6

        const val STATEMENT_ACCOUNT = 4
        const val STATEMENT_PARAMS = 5

        @JvmField
        val CREATOR: Parcelable.Creator<Filters> = object : Parcelable.Creator<Filters> {

            // Reads the fields in exactly the order writeToParcel writes them. For each list, a 0
            // means null; otherwise the next int is the size and that many parcelables follow. The
            // cast drops the nullability that readParcelable reports. agent, periodDay and type
            // rely on readParcelable's own null handling, while period and docType are read
            // through their CREATOR after a presence flag.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = Filters(
                company = if (parcel.readInt() == 0) null
                          else List(parcel.readInt()) { parcel.readParcelable<BaseItemFiltersImpl>(Filters::class.java.classLoader) } as List<BaseItemFiltersImpl>,
                bill = if (parcel.readInt() == 0) null
                       else List(parcel.readInt()) { parcel.readParcelable<Bill>(Filters::class.java.classLoader) } as List<Bill>,
                agent = parcel.readParcelable(Filters::class.java.classLoader),
                currency = if (parcel.readInt() == 0) null
                           else List(parcel.readInt()) { parcel.readParcelable<BaseItemFiltersImpl>(Filters::class.java.classLoader) } as List<BaseItemFiltersImpl>,
                summFrom = if (parcel.readInt() == 0) null else parcel.readDouble(),
                summTo = if (parcel.readInt() == 0) null else parcel.readDouble(),
                period = if (parcel.readInt() == 0) null else Period.CREATOR.createFromParcel(parcel),
                periodDay = parcel.readParcelable(Filters::class.java.classLoader),
                income = parcel.readInt() != 0,
                debit = parcel.readInt() != 0,
                docType = if (parcel.readInt() == 0) null else ItemBol.CREATOR.createFromParcel(parcel),
                type = parcel.readParcelable(Filters::class.java.classLoader),
                owners = if (parcel.readInt() == 0) null
                         else List(parcel.readInt()) { parcel.readParcelable<BaseItemFiltersImpl>(Filters::class.java.classLoader) } as List<BaseItemFiltersImpl>,
                types = if (parcel.readInt() == 0) null
                        else List(parcel.readInt()) { parcel.readParcelable<BaseItemFiltersImpl>(Filters::class.java.classLoader) } as List<BaseItemFiltersImpl>,
                statuses = if (parcel.readInt() == 0) null
                           else List(parcel.readInt()) { parcel.readParcelable<BaseItemFiltersImpl>(Filters::class.java.classLoader) } as List<BaseItemFiltersImpl>,
                unread = parcel.readInt() != 0,
                currencyOverValue = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Filters>(size)
        }
    }

    /**
     * Formats epoch milliseconds as a four-digit year, month and day joined by hyphens, in
     * DateUtil's locale. A null input gives null, and a new formatter is created on each call.
     */
    private fun getDataFormat(date: Long?): String? {
        return if (date == null) null else SimpleDateFormat("yyyy-MM-dd", DateUtil.locale).format(date)
    }

    /**
     * Each of these adds one: income false, debit false, an agent, a period whose id is not 2, a
     * non-zero amount bound, and currencyOverValue. The two amount bounds together count only
     * once, so summFrom 0.0 with summTo 500.0 gives 1.
     */
    fun isCountAccountFilters(): Int {
        var count = 0
        if (!income) ++count
        if (!debit) ++count
        if (agent != null) ++count
        if (period != null && period!!.id != 2L) ++count
        if (summFrom != null && summFrom != 0.0
            || summTo != null && summTo != 0.0) count++
        if (currencyOverValue) ++count
        return count
    }
    /**
     * Uses the same rules as isCountAccountFilters, except that currencyOverValue is not counted.
     */
    fun isCountAccountRurFilters(): Int {
        var count = 0
        if (!income) ++count
        if (!debit) ++count
        if (agent != null) ++count
        if (period != null && period!!.id != 2L) ++count
        if (summFrom != null && summFrom != 0.0
            || summTo != null && summTo != 0.0) count++
        return count
    }
    /**
     * Counts non-empty bill, statuses, owners and currency lists, a non-null type, and a period
     * whose id is not 1; the account counts compare the id with 2 instead.
     */
    fun isCountCardFilters(): Int {
        var count = 0
        if (bill != null && bill!!.isNotEmpty()) ++count
        if (type != null) ++count
        if (statuses != null && statuses!!.isNotEmpty()) ++count
        if (owners != null && owners!!.isNotEmpty()) ++count
        if (currency != null && currency!!.isNotEmpty()) ++count
        if (period != null && period!!.id != 1L) ++count
        return count
    }

    /**
     * A null or empty list never counts. With summFrom null and summTo 0.0, the amount check adds
     * nothing.
     */
    fun isCountFilters(): Int {
        var count = 0
        if (bill != null && bill!!.isNotEmpty()) ++count
        if (company != null && company!!.isNotEmpty()) ++count
        if (agent != null) ++count
        if (currency != null && currency!!.isNotEmpty()) ++count
        // an immutable period always counts as a set filter
        if (period != null && (!period!!.isMutable || !period!!.isDefaultPeriod())) ++count
        if (types != null && types!!.isNotEmpty()) ++count
        if (statuses != null && statuses!!.isNotEmpty()) ++count
        if (summFrom != null && summFrom != 0.0
            || summTo != null && summTo != 0.0) count++
        return count
    }

    /**
     * The company list counts as in isCountFilters, but the period check uses
     * isDefaultLettersPeriod. unread counts only when fromBank is true, so the same object can
     * give 2 or 3.
     */
    fun countLettersFilters(fromBank: Boolean): Int {
        var count = 0
        if (!company.isNullOrEmpty()) ++count
        if (period != null && (!period!!.isMutable || !period!!.isDefaultLettersPeriod)) {
            ++count
        }
        if (unread && fromBank) {
            ++count
        }
        return count
    }

    fun isDefaultAccountPeriod(): Boolean = period != null && period!!.isDefaultPeriod()
    fun isDefaultCardPeriod(): Boolean = period != null && period!!.isDefaultCardPeriod

    fun getDateFrom(): Long? = period?.dateFrom
    fun getDateTo(): Long? = period?.dateTo
    fun getDateAcFrom(): Long? = period?.dateAcFrom
    fun getDateAcTo(): Long? = period?.dateAcTo

    /**
     * Each end falls back to the other, so a period with only from set returns that same value for
     * both ends. Both null gives null.
     */
    fun getDateAllFrom(): Long? = period?.from ?: period?.to
    fun getDateAllTo(): Long? = period?.to ?: period?.from
    fun getDateFormatFrom(): String? = getDataFormat(getDateAllFrom())
    fun getDateFormatTo(): String? = getDataFormat(getDateAllTo())

    /**
     * A bound of 0.0 is treated as no bound and returned as null, matching the count methods that
     * ignore zero amounts.
     */
    fun getSumFrom(): Double? = if (summFrom == 0.0) null else summFrom
    fun getSumTo(): Double? = if (summTo == 0.0) null else summTo

    fun getDoCType(): Long? = docType?.id

    /**
     * A null list gives null rather than an empty list, so callers can tell an unset filter from
     * an empty one.
     */
    fun getCompanyIds(): List<Long>? = company?.map { it.id }
    fun getCurrencyIds(): List<Long>? = currency?.map { it.id }
    fun getStatusesIds(): List<Long>? = statuses?.map { it.id }

    fun getAgentName(): String? = agent?.name
    /**
     * Serialises through the Moshi adapter from SerializationUtil, so the output is JSON instead
     * of the data class's generated text.
     */
    override fun toString(): String = SerializationUtil.getKotlinMoshi().adapter(Filters::class.java).toJson(this)

    /**
     * Builds the text form one field at a time. The four booleans are never null, so they always
     * appear, for example " {income:false};". The period contributes its own filter text rather
     * than its toString.
     */
    fun toFilter(): String {
        val filters = StringBuilder()
        filters.addItems("company", company)
        filters.addItems("bill", bill)
        filters.addItems("currency", currency)

        filters.addItem("agent", agent)
        filters.addItem("summFrom", summFrom)
        filters.addItem("summTo", summTo)

        filters.addItem("period", period?.toFiltеr())
        filters.addItem("periodDay", periodDay)

        filters.addItem("income", income)
        filters.addItem("debit", debit)

        filters.addItem("docType", docType)
        filters.addItem("type", type)
        filters.addItems("owners", owners)
        filters.addItems("types", types)
        filters.addItems("statuses", statuses)
        filters.addItem("unread", unread)
        filters.addItem("currencyOverValue", currencyOverValue)
        return filters.toString()
    }

    override fun describeContents(): Int = 0

    /**
     * Each nullable list is written as a single 0, or as 1, its size and then each element. A bill
     * of two items writes 1, 2 and both parcelables, while an empty list writes 1, 0 and is read
     * back as empty rather than null. This write order and the read order in CREATOR must change
     * together, or every later field is read from the wrong position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (company == null) out.writeInt(0) else {
            out.writeInt(1); out.writeInt(company!!.size)
            company!!.forEach { out.writeParcelable(it, flags) }
        }
        if (bill == null) out.writeInt(0) else {
            out.writeInt(1); out.writeInt(bill!!.size)
            bill!!.forEach { out.writeParcelable(it, flags) }
        }
        // writeParcelable records a null itself, so no presence flag is written for agent,
        // periodDay or type.
        out.writeParcelable(agent, flags)
        if (currency == null) out.writeInt(0) else {
            out.writeInt(1); out.writeInt(currency!!.size)
            currency!!.forEach { out.writeParcelable(it, flags) }
        }
        if (summFrom == null) out.writeInt(0) else {
            out.writeInt(1); out.writeDouble(summFrom!!)
        }
        if (summTo == null) out.writeInt(0) else {
            out.writeInt(1); out.writeDouble(summTo!!)
        }
        if (period == null) out.writeInt(0) else {
            // Period is written without its class name, which is why CREATOR reads it through
            // Period.CREATOR after the flag.
            out.writeInt(1); period!!.writeToParcel(out, flags)
        }
        out.writeParcelable(periodDay, flags)
        out.writeInt(if (income) 1 else 0)
        out.writeInt(if (debit) 1 else 0)
        if (docType == null) out.writeInt(0) else {
            out.writeInt(1); docType!!.writeToParcel(out, flags)
        }
        out.writeParcelable(type, flags)
        if (owners == null) out.writeInt(0) else {
            out.writeInt(1); out.writeInt(owners!!.size)
            owners!!.forEach { out.writeParcelable(it, flags) }
        }
        if (types == null) out.writeInt(0) else {
            out.writeInt(1); out.writeInt(types!!.size)
            types!!.forEach { out.writeParcelable(it, flags) }
        }
        if (statuses == null) out.writeInt(0) else {
            out.writeInt(1); out.writeInt(statuses!!.size)
            statuses!!.forEach { out.writeParcelable(it, flags) }
        }
        out.writeInt(if (unread) 1 else 0)
        out.writeInt(if (currencyOverValue) 1 else 0)
    }
}
