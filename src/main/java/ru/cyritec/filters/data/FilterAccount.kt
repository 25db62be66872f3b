/*
 * Account filter built on FiltersBase, adding income, debit and currency switches and a default
 * period created from the current time with the today label. The count properties add one each for
 * income or debit being switched off, plus one more when currency is on. Equality compares these
 * switches, the period bounds and the sum range.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.Calendar

import ru.cyritec.filters.R

@Keep
class FilterAccount : FiltersBase() {
    var income = true
    var debit = true
    var currency = false
    /**
     * Example: with no base filters, income off and debit on, this is 0 + 1 + 0 = 1, and turning
     * currency on makes isCountAccountFilters 2.
     */
    val isCountAccountRubFilters get() = countFilters + (if (income) 0 else 1) + (if (debit) 0 else 1)
    val isCountAccountFilters get() = isCountAccountRubFilters + (if (currency) 1 else 0)

    override var period:  Period? =
        Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 0)
        }.let {
            Period(2, R.string.today, it.timeInMillis, null, true)
        }

    /**
     * Only dateFrom and dateTo of the period are compared, so periods that differ in other fields
     * still match.
     */
    override fun equals(other: Any?): Boolean = other is FilterAccount
            && other.income == income
            && other.debit == debit
            && other.currency == currency
            && other.period?.dateFrom == period?.dateFrom
            && other.period?.dateTo == period?.dateTo
            && other.summFrom == summFrom
            && other.summTo == summTo

    override fun getBuilderString(): StringBuilder = super.getBuilderString().apply {
            addItem("income", income)
            addItem("debit", debit)
            addItem("currencyOverValue", currency)
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterAccount> = object : Parcelable.Creator<FilterAccount> {
            // The int that writeToParcel wrote is read and discarded, and the result is a
            // FilterAccount with default field values.
            override fun createFromParcel(source: Parcel): FilterAccount = source.readInt().let { FilterAccount() }
            override fun newArray(size: Int): Array<FilterAccount?> = arrayOfNulls(size)
        }
    }
}
