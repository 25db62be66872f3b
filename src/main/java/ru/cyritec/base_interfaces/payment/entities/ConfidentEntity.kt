/*
 * Immutable record of a party's details, where the proxy fields and residency flag may be null.
 */
package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

@Keep
data class ConfidentEntity (
    val type: String,
    val name: String,
    val address: String,
    val inn: String,
    val kpp: String,
    val proxyNumber: String?,
    val proxyDate: String?,
    val isResident: Boolean?
)
