/*
 * Flags that the settings GET and PUT calls read and write as a whole.
 */
package ru.cyritec.contractors.data.entities

import androidx.annotation.Keep

@Keep
data class ContractorsSettings(
    val isPayments: Boolean,
    val isOperations: Boolean,
)
