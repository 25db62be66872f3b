/*
 * Immutable record of a beneficiary's name, account and description, all non-null.
 */
package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

@Keep
data class BeneficiaryEntity(
        val name: String,
        val account: String,
        val description: String
)
