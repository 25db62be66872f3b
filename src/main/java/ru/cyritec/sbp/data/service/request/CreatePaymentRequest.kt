/*
 * Request body for the b2c transfer call, naming the payer account, the owner, and the recipient's
 * phone, name, bank and BIC. sum defaults to null.
 */
package ru.cyritec.sbp.data.service.request

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class CreatePaymentRequest(
    val accountNumber: String,
    val sum: String? = null,
    val owner: OwnerRequest,
    val telephoneRecipient: String,
    val payeeName: String,
    val bicRecipient: String,
    val bankNameRecipient: String,
    val comment: String,
) : Serializable {
    @Keep
    data class OwnerRequest(
        val code: String,
        val shortName: String
    ) : Serializable
}
