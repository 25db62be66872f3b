/*
 * Holds the issue filter state (a period, selected company ids, the full company list and chosen
 * statuses), counts the active filter groups and moves the state across a Parcel. writeToParcel
 * and CREATOR.createFromParcel share one layout: each nullable field is an int flag (0 absent, 1
 * present) and then its payload, and each list is a size and then its elements, in the order
 * period, companiesSelect, companiesAll, status.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.filters.R
import java.util.Calendar

/**
 * The default period runs from three months before construction time up to construction time, so
 * each instance built without a period gets its own window.
 */
@Keep
open class IssueFilters(
    open var period: Period? = Period(
        name = R.string.filters_root_period_select,
        from = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.timeInMillis,
        to = Calendar.getInstance().timeInMillis,
        isMutable = true
    ),
    var companiesSelect: List<Long>? = null,
    var companiesAll: List<CompanyData>? = null,
    var status: List<ItemFilterBase>? = null,
) : Parcelable {

    private val isDefaultPeriod
        get() = period?.isDefaultPeriod() ?: false

    // Counts the active filter groups, from 0 to 3: companies, a non-default period and a
    // non-empty status list.
    val countFilters: Int
        get() {
            // Companies count only when both lists are non-empty and their sizes differ; for
            // example 5 known companies with 2 selected count as one filter, while 5 of 5 selected
            // or an empty selection count as none.
            val selects = companiesAll ?: emptyList()
            val allSelects = companiesSelect ?: emptyList()

            // компании
            val isCompanies = (
                    selects.size != allSelects.size
                            && selects.isNotEmpty()
                            && allSelects.isNotEmpty()
                    )
            val isPeriod = period != null && !isDefaultPeriod

            val isStatus = status.isNullOrEmpty().not()

            val list =
                listOf(isCompanies, isPeriod, isStatus)
            return list.count { it }
        }

    override fun toString() = buildString {
        addItem("status", status)
        addItem("companiesSelect", companiesSelect)
        addItem("companiesAll", companiesAll)
        addItem("period", period?.toFiltеr())
    }

    override fun describeContents() = 0

    // companiesAll items go through writeParcelable, while the period and status items write their
    // own fields directly, so the reader must use their CREATORs rather than readParcelable.
    override fun writeToParcel(out: Parcel, flags: Int) {
        val period = period
        if (period == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            period.writeToParcel(out, flags)
        }
        val companiesSelect = companiesSelect
        if (companiesSelect == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(companiesSelect.size)
            companiesSelect.forEach { out.writeLong(it) }
        }
        val companiesAll = companiesAll
        if (companiesAll == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(companiesAll.size)
            companiesAll.forEach { out.writeParcelable(it, flags) }
        }
        val status = status
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status.size)
            status.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<IssueFilters> {
        /**
         * companiesAll is read into a list with nullable elements and then cast, which needs the
         * unchecked-cast suppression.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): IssueFilters {
            val period = if (parcel.readInt() == 0) null else Period.CREATOR.createFromParcel(parcel)
            val companiesSelect = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<Long>(size).apply { repeat(size) { add(parcel.readLong()) } }
            }
            val companiesAll = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<CompanyData?>(size).apply {
                    repeat(size) {
                        // The IssueFilters class loader lets readParcelable resolve the parcelable
                        // class recorded by writeParcelable.
                        add(parcel.readParcelable(IssueFilters::class.java.classLoader))
                    }
                }
            }
            val status = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<ItemFilterBase>(size).apply {
                    repeat(size) { add(ItemFilterBase.CREATOR.createFromParcel(parcel)) }
                }
            }
            return IssueFilters(
                period = period,
                companiesSelect = companiesSelect,
                companiesAll = companiesAll as List<CompanyData>?,
                status = status,
            )
        }

        override fun newArray(size: Int): Array<IssueFilters?> {
            return arrayOfNulls(size)
        }
    }

}
