/*
 * Pairs a password with its session id for a password check.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class CheckPswRequest(
    val password: String,
    val sessionId: String
)
