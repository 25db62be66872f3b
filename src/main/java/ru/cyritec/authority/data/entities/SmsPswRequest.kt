/*
 * Carries an optional login and password together with a required session id.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class SmsPswRequest(
        val login: String? = null,
        val password: String? = null,
        val sessionId: String
)
