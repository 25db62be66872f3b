/*
 * Pairs an iso code with a name; the name is a var, so it can change after construction.
 */
package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

@Keep
data class PaymentCurrencyEntity(val iso: String, var name: String)
