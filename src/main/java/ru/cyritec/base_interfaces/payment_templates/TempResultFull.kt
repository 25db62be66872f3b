/*
 * Carries an optional list of validation errors, null by default.
 */
package ru.cyritec.base_interfaces.payment_templates

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.payment.ValidationError

@Keep
data class TempResultFull(
    val arrayData: List<ValidationError>? = null
)
