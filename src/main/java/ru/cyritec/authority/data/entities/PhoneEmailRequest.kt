/*
 * Groups a phone number, an email and a session id into one value.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class PhoneEmailRequest(
        val phone: String,
        val email: String,
        val sessionId: String
)
