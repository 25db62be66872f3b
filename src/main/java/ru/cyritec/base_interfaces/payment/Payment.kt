/*
 * Lists payment kinds, each with a short code, and maps a code back to its kind. Only
 * PAYMENT_BUDGET gets a budget type, taken from PaymentUtil.
 */
package ru.cyritec.base_interfaces.payment

import androidx.annotation.Keep

import ru.cyritec.base.util.PaymentUtil

@Keep
enum class Payment(val shortName: String) {
    LEGAL_ENTITY("ul"),
    INDIVIDUAL("fl"),
    INDIVIDUAL_SBP("flSbp"),
    PAYMENT_BUDGET("bd"),
    BETWEEN_ACCOUNTS("tr"),
    /**
     * Several kinds share an empty code, so getPaymentType("") returns the first of them,
     * CURRENCY_EXCHANGE.
     */
    CURRENCY_EXCHANGE(""),
    CURRENCY_TRANSFERS(""),
    PAYMENT_UTILITIES(""),
    PAYROLL(""),
    SCAN(""),
    LETTER("letter");

    fun isCommercially(): Boolean {
        return this == LEGAL_ENTITY || this == INDIVIDUAL || this == BETWEEN_ACCOUNTS
    }

    fun getBdType(toCustomsFee: Boolean): Int? {
        return when (this) {
            PAYMENT_BUDGET -> PaymentUtil.getBdType(toCustomsFee)
            else -> null
        }
    }

    companion object {

        fun getPaymentType(shortName: String): Payment? = values()
                .find { it.shortName == shortName }
    }
}
