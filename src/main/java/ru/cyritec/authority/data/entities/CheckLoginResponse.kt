/*
 * Login-check result; omitted fields default to not locked, null subjectId and empty error lists.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class CheckLoginResponse(
    val sessionId: String,
    val isSuccess: Boolean,
    val isLockedOut: Boolean = false,
    val subjectId: String? = null,
    val errorMessages: List<String>? = emptyList(),
    val errors: List<ErrorResponse>? = emptyList()
)
