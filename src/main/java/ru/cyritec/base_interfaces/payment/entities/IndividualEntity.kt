/*
 * Immutable record of an individual, where only fullname is required.
 */
package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

@Keep
data class IndividualEntity (
    val fullname: String,
    val inn: String?,
    val kpp: String?,
    val address: String?
)
