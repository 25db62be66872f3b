/*
 * Immutable record of an organization's names, residency flag, tax and registration identifiers,
 * registration date and addresses. Every field is required and non-null.
 */
package ru.cyritec.base_interfaces.bank

import androidx.annotation.Keep

@Keep
data class Content(
    val shortName: String,
    val fullName: String,
    val holdingName: String,
    val isResident: Boolean,
    val tin: String,
    val rvc: String,
    val ogrn: String,
    val registrationDate: String,
    val foreignName: String,
    val contryCode: String,
    val foreignAddress: String,
    val foreignCity: String,
    val legalAddress: String,
    val postalAdress: String,
)
