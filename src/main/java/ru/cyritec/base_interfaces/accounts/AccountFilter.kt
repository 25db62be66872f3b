/*
 * Describes an account for filtering and resolves its currency.
 */
package ru.cyritec.base_interfaces.accounts

import androidx.annotation.Keep
import ru.cyritec.base_interfaces.currency.CurrencyUtil

@Keep
data class AccountFilter(
        val accountNumber: String,
        val accountBalance: Double,
        val accountCurrency: String?
) {

    /**
     * Without an explicit currency, the account number's characters at indexes 5–7 are looked up,
     * so the number needs at least eight characters.
     */
    val currency: String
        get() = accountCurrency
                ?: CurrencyUtil.getCodeName(accountNumber.substring(5, 8))
}
