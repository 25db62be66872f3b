/*
 * Pairs a login with its session id for a login check.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class CheckLoginRequest(
    val login: String,
    val sessionId: String
)
