/*
 * Bank account fields for a request; all four are required non-null strings.
 */
package ru.cyritec.contractors.data.entities

import androidx.annotation.Keep

@Keep
data class ContractorAccountRequest(
    val number: String,
    val bankName: String,
    val bic: String,
    val corrAccount: String,
)
