/*
 * Throwable carrying a server error code and an optional message, both folded into its message
 * text.
 */
package ru.cyritec.contractors.data.entities

import androidx.annotation.Keep

@Keep
data class ContractorsException(
    val errorCode: Int,
    val errorMessage: String?
) : Throwable(
    message = "ContractorsException (code = $errorCode, message = $errorMessage)"
)
