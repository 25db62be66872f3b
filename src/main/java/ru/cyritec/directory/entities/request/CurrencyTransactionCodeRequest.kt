/*
 * Request body pairing a company id with payer and recipient account, bank and tax details; every
 * payment field may be null.
 */
package ru.cyritec.directory.entities.request

import androidx.annotation.Keep

@Keep
data class CurrencyTransactionCodeRequest(
    val companyId: String,
    val paymentData: PaymentData
) {
    @Keep
    data class PaymentData(
        val payerAccount: String?,
        val recipientAccount: String?,
        val payerBank: String?,
        val recipientBank: String?,
        val recipientTIN: String?,
        val isBeneficiary: Boolean?
    )
}
