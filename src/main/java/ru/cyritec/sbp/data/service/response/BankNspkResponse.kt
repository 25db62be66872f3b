/*
 * Bank record of three non-null strings, kept from code shrinking and Java-serializable.
 */
package ru.cyritec.sbp.data.service.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BankNspkResponse(
    val bic: String,
    val name: String,
    val corrAccount: String
) : Serializable
