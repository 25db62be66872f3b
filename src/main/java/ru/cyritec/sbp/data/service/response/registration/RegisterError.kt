/*
 * Pairs a property name with the error message reported for it.
 */
package ru.cyritec.sbp.data.service.response.registration

import androidx.annotation.Keep

@Keep
data class RegisterError(
    val propertyName: String,
    val errorMessage: String
)
