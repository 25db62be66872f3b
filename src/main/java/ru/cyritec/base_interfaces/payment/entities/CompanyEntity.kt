/*
 * Company name with nullable inn and kpp; safetyInn and both nonResident fields default to null
 * when omitted.
 */
package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

@Keep
data class CompanyEntity(
    val name: String,
    val inn: String?,
    val kpp: String?,
    val safetyInn: Int? = null,
    val nonResidentCountryAlpha2Code: String? = null,
    val nonResidentRegistrationCode: String? = null,
)
