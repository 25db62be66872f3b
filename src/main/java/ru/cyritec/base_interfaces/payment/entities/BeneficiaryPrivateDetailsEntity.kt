/*
 * Private beneficiary details: an Int type, name and reason are required, while inn and birthday
 * may be null.
 */
package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

@Keep
data class BeneficiaryPrivateDetailsEntity(
        val type: Int,
        val name: String,
        val inn: String?,
        val birthday: String?,
        val reason: String
)
