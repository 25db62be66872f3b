package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable

import java.text.SimpleDateFormat
import java.util.Calendar

import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.filters.R

data class Period(
    var id: Long = -1,
    val name: Int,
    var from: Long? = null,
    var to: Long? = null,
    val isMutable: Boolean = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readByte() != 0.toByte())

    private fun equalsCalendar(one: Calendar?, second: Calendar): Boolean {
        return if (one != null) {
            one.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && one.get(Calendar.MONTH) == second.get(Calendar.MONTH)
                && one.get(Calendar.DAY_OF_MONTH) == second.get(Calendar.DAY_OF_MONTH)
        } else {
            false
        }
    }

    private fun getCalendar(fromTo: Boolean = true): Calendar? {
        val cal = Calendar.getInstance()
        if (fromTo) {
            if (from == null) {
                return null
            }
            from?.let {
                cal.timeInMillis = it
                return cal
            }
        } else {
            if (to == null) {
                return null
            }
            to?.let {
                cal.timeInMillis = it
                return cal
            }
        }
        return null
    }

    fun getCalendarDay(fromTo: Boolean = true): String? {
        val cal = Calendar.getInstance()
        if (fromTo) {
            if (from == null) {
                return null
            }
            from?.let {
                cal.timeInMillis = it
                return SimpleDateFormat("dd.MM.yyyy", DateUtil.locale).format(cal.timeInMillis)
            }
        } else {
            if (to == null) {
                return null
            }
            to?.let {
                cal.timeInMillis = it
                return SimpleDateFormat("dd.MM.yyyy", DateUtil.locale).format(cal.timeInMillis)
            }
        }
        return null
    }

    fun getCorrectDate(value: Long, startEnd: Boolean): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = value
        cal[Calendar.HOUR_OF_DAY] = if (startEnd) 0 else 23
        cal[Calendar.MINUTE] = if (startEnd) 0 else 59
        cal[Calendar.SECOND] = if (startEnd) 0 else 59
        cal[Calendar.MILLISECOND] = if (startEnd) 0 else 999
        return cal.timeInMillis
    }

    // Fixed periods take their bounds from the current preset list
    val dateAcFrom: Long?
        get() = if (!isMutable) {
            val defPeriod = Periods.periods.firstOrNull { it.id == id }
            defPeriod?.from ?: defPeriod?.to
        } else {
            (from ?: to)?.let { getCorrectDate(it, true) }
        }

    val dateAcTo: Long?
        get() = if (!isMutable) {
            val defPeriod = Periods.periods.firstOrNull { it.id == id }
            defPeriod?.to ?: defPeriod?.from
        } else {
            (to ?: from)?.let { getCorrectDate(it, false) }
        }

    val dateFrom: Long?
        get() = if (isMutable) {
            (from ?: to)?.let { getCorrectDate(it, true) }
        } else {
            null
        }

    val dateTo: Long?
        get() = if (isMutable) {
            (to ?: from)?.let { getCorrectDate(it, false) }
        } else {
            null
        }

    val endTo: Long?
        get() = to?.let { getCorrectDate(it, false) }

    val formatContent: String?
        get() = if (from != null && to != null) {
            DateUtil.timeToddMMyyyy(from ?: 0L) +
                " — " +
                DateUtil.timeToddMMyyyy(to ?: 0L)
        } else if (from != null && to == null) {
            DateUtil.timeToddMMyyyy(from ?: 0L)
        } else {
            null
        }

    val formatShortContent: String?
        get() = if (from != null && to != null) {
            DateUtil.toStringDate(from ?: 0L, "dd.MM.yy") +
                " — " +
                DateUtil.toStringDate(to ?: 0L, "dd.MM.yy")
        } else if (from != null && to == null) {
            DateUtil.toStringDate(from ?: 0L, "dd.MM.yy") +
                " — " +
                DateUtil.toStringDate(from ?: 0L, "dd.MM.yy")
        } else {
            null
        }

    val startFrom: Long?
        get() {
            return from?.let { getCorrectDate(it, true) }
        }

    val isDefaultAccountPeriod: Boolean
        get() = isDefaultPeriod(isAccount = true)

    val isDefaultCardPeriod: Boolean
        get() = isDefaultPeriod(isCard = true)

    val isDefaultLettersPeriod: Boolean
        get() = isDefaultPeriod(isLetters = true)

    fun isDefaultPeriod(
        isCard: Boolean = false,
        isAccount: Boolean = false,
        isLetters: Boolean = false
    ): Boolean {
        val calNow = Calendar.getInstance()
        val calLast = Calendar.getInstance()
        when {
            isCard -> calLast.add(Calendar.MONTH, DEFAULT_CARD_PERIOD)
            isAccount -> calLast.add(Calendar.DATE, DEFAULT_ACCOUNT_PERIOD)
            isLetters -> calLast.add(Calendar.MONTH, DEFAULT_LETTERS_PERIOD)
            else -> calLast.add(Calendar.MONTH, DEFAULT_PERIOD)
        }
        val calTo = getCalendar(false)
        return if (equalsCalendar(calTo, calNow)) {
            equalsCalendar(getCalendar(true), calLast)
        } else {
            false
        }
    }

    // Compares the bounds with the given day but always reports 0
    fun isThisDay(value: Long): Int {
        val calFrom = getCalendar(true)
        val calTo = getCalendar(false)
        val calValue = Calendar.getInstance()
        calValue.timeInMillis = value
        if (calFrom != null && calTo != null && !equalsCalendar(calFrom, calTo)) {
            equalsCalendar(calTo, calValue)
        }
        return 0
    }

    fun toFiltеr(): String {
        return "id:$id; name:$name; isMutable:$isMutable; date:$formatContent"
    }

    override fun toString(): String {
        return SerializationUtil.kotlinMoshi.adapter(Period::class.java).toJson(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(name)
        dest.writeValue(from)
        dest.writeValue(to)
        dest.writeByte(if (isMutable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        val otherPeriod = other as? Period
        return if (otherPeriod != null) {
            otherPeriod.name == name
                && otherPeriod.to == to
                && otherPeriod.from == from
                && otherPeriod.isMutable == isMutable
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = name
        result = 31 * result + (from?.hashCode() ?: 0)
        result = 31 * result + (to?.hashCode() ?: 0)
        result = 31 * result + (if (isMutable) 1 else 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Period> = object : Parcelable.Creator<Period> {
            override fun createFromParcel(source: Parcel): Period {
                return Period(source)
            }

            override fun newArray(size: Int): Array<Period?> {
                return arrayOfNulls(size)
            }
        }

        const val DEFAULT_CARD_PERIOD = -1
        const val DEFAULT_ACCOUNT_PERIOD = 0
        const val DEFAULT_PERIOD = -3

        const val DEFAULT_LETTERS_PERIOD = -3

        val today:Period
            get(){
                val today =  R.string.today
                val from = Calendar.getInstance().apply {
                    this[Calendar.HOUR_OF_DAY] = 0
                    this[Calendar.MINUTE] = 0
                    this[Calendar.SECOND] = 0
                    this[Calendar.MILLISECOND] = 0
                }.timeInMillis
                val to= Calendar.getInstance().apply {
                    this[Calendar.HOUR_OF_DAY] = 23
                    this[Calendar.MINUTE] = 59
                    this[Calendar.SECOND] = 59
                    this[Calendar.MILLISECOND] = 999
                }.timeInMillis
                return Period(Periods.TYPE_TODAY,today,from,to,true)

            }

        val yesterday:Period
            get(){
                val yesterday = R.string.yesterday
                val from = Calendar.getInstance().apply {
                    this[Calendar.DATE] = this[Calendar.DAY_OF_MONTH].minus(1)
                    this[Calendar.HOUR_OF_DAY] = 0
                    this[Calendar.MINUTE] = 0
                    this[Calendar.SECOND] = 0
                    this[Calendar.MILLISECOND] = 0
                }.timeInMillis

                val to = Calendar.getInstance().apply {
                    this[Calendar.DATE] = this[Calendar.DAY_OF_MONTH].minus(1)
                    this[Calendar.HOUR_OF_DAY] = 23
                    this[Calendar.MINUTE] = 59
                    this[Calendar.SECOND] = 59
                    this[Calendar.MILLISECOND] = 999
                }.timeInMillis

                return Period(Periods.TYPE_YESTERDAY,yesterday,from,to,true)

            }
    }
}
