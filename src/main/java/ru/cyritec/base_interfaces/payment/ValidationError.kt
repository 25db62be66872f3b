/*
 * Names a field that failed validation, together with its error message.
 */
package ru.cyritec.base_interfaces.payment

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ValidationError(
        val propertyName: String,
        val errorMessage: String
) : Serializable
