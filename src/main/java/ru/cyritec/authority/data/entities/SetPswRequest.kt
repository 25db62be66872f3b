/*
 * Bundles a recovery session id, an SMS code and a session id with an optional new password and
 * its repeat.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class SetPswRequest(
        val sessionRecoverId: String,
        val smsCode: String,
        val newPassword: String? = null,
        val newPasswordRepeat: String? = null,
        val sessionId: String
)
