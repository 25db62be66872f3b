/*
 * Parcelable currency entry for a filter list, with mutable enabled and checked flags that default
 * to true.
 */
package ru.cyritec.base_interfaces.currency

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CurrencyFilterItem(
    val code: String,
    val name: String,
    var isEnable: Boolean = true,
    var checked: Boolean = true,
) : Parcelable {
    /**
     * Equality and hashCode use only code and checked, so the same currency in opposite checked
     * states counts as different; name and isEnable are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CurrencyFilterItem) {
            return false
        }
        return (other as CurrencyFilterItem).code == code && other.checked == checked
    }

    override fun hashCode(): Int = 31 * code.hashCode() + checked.hashCode()
}
