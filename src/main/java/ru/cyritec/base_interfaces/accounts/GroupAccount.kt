/*
 * Holds a group's currency code, balance, constraints flag and member accounts, and formats the
 * balance through CurrencyUtil.
 */
package ru.cyritec.base_interfaces.accounts

import android.text.SpannableString

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.currency.CurrencyUtil

@Keep
data class GroupAccount(
    val code: String,
    val balance: Double,
    val isConstraints: Boolean,
    val accounts: List<Account> = emptyList()
) {
    fun getFullSum(): SpannableString = CurrencyUtil.getFullSum(code, balance)
}
