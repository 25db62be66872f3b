/*
 * Client bank and account with a nullable company or individual; only company is var, and
 * innStatus defaults to null.
 */
package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

@Keep
data class ClientEntity(
        var company: CompanyEntity?,
        val bank: BankEntity,
        val account: String,
        val individual: IndividualEntity?,
        val innStatus: Int? = null,
)
