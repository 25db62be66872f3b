/*
 * Holds the letter filter state (a period, a company list and an unread-only flag), reports how
 * many of those filters are active and parcels them. The parcel layout is the period flag and
 * data, then the companies flag, size and items, then unRead as an int, and createFromParcel reads
 * them in exactly that order.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.filters.R
import java.util.Calendar

/**
 * Фильтры для писем
 *
 */
@Keep
open class LettersFilters(
    open var period: Period? = Period(
        name = R.string.filters_root_period_select,
        from = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.timeInMillis,
        to = Calendar.getInstance().timeInMillis,
        isMutable = true
    ),
    var companies: List<ItemFilterBase>? = null,
    var unRead: Boolean = false,
) : Parcelable {

    // Only a mutable period can count as default. A period with isMutable false is always treated
    // as an active filter, as is any period that fails isDefaultPeriod.
    private val isDefaultPeriod
        get() = period?.isMutable == true && period?.isDefaultPeriod() ?: false

    // Both dates are null when there is no period.
    val dateFrom get() = period?.dateFrom

    val dateTo get() = period?.dateTo

    // Counts active groups from 0 to 3; for example two companies, the default period and unRead
    // true give 2.
    val countFilters: Int
        get() {
            // компании
            val isCompanies = companies.isNullOrEmpty().not()

            val isPeriod = period != null && !isDefaultPeriod

            val isUnRead = unRead

            // все сюда
            val list = listOf(isCompanies, isPeriod, isUnRead)
            return list.count { it }
        }

    override fun toString() = buildString {
                addItem("unRead", unRead)
            addItem("companies", companies)
        addItem("period", period?.toFiltеr())

    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        val period = period
        if (period == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            period.writeToParcel(out, flags)
        }
        val companies = companies
        if (companies == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(companies.size)
            companies.forEach { it.writeToParcel(out, flags) }
        }
        out.writeInt(if (unRead) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<LettersFilters> {
        override fun createFromParcel(parcel: Parcel): LettersFilters {
            val period = if (parcel.readInt() == 0) null else Period.CREATOR.createFromParcel(parcel)
            val companies = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<ItemFilterBase>(size).apply {
                    repeat(size) { add(ItemFilterBase.CREATOR.createFromParcel(parcel)) }
                }
            }
            // unRead is read last, inside the constructor call, after period and companies have
            // consumed their bytes.
            return LettersFilters(
                period = period,
                companies = companies,
                unRead = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LettersFilters?> {
            return arrayOfNulls(size)
        }
    }
}
