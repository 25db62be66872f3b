/*
 * Pairs an optional saved payment result with optional validation errors.
 */
package ru.cyritec.base_interfaces.payment

import androidx.annotation.Keep

@Keep
data class PaymentResultWithErrors(
        val paymentResult: PaymentResult?,
        val validationErrors: List<ValidationError>?
)
