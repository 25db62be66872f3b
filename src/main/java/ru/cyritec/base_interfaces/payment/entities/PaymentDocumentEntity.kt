/*
 * Mutable, non-null record of a payment document's number, creation date and draft flag.
 */
package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

@Keep
data class PaymentDocumentEntity(
    var number: String,
    var createDate: String,
    var isDraft: Boolean,
)
