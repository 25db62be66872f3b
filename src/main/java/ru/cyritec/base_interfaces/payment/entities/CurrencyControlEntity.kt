/*
 * Holds currency-control values, all nullable, with the contract currency nested as a
 * PaymentCurrencyEntity.
 */
package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

@Keep
data class CurrencyControlEntity (
    val kvvo: String?,
    val contractCurrency: PaymentCurrencyEntity?,
    val amount: String?,
    val unk: String?,
    val expectDate: String?,
    val limitFlag: Boolean?

)
