/*
 * Groups a login and public key with an optional transaction id.
 */
package ru.cyritec.data_document.data.entities

import androidx.annotation.Keep

@Keep
data class PayControlInfo(
    val payControlLogin: String,
    val publicKey: String,
    val transactionId: String?
)
