/*
 * Holds a code and its name; either one may be null.
 */
package ru.cyritec.directory.entities.response

import androidx.annotation.Keep

@Keep
data class CurrencyTransactionCodeResponse(
    val code: String?,
    val codeName: String?
)
