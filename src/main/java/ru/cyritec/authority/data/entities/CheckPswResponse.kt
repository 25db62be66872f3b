/*
 * Password-check result; error merges whichever error list is filled into newline-separated text.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class CheckPswResponse(
    val sessionId: String,
    val success: Boolean,
    val isLockedOut: Boolean = false,
    val errorMessages: List<String>? = emptyList(),
    val errors: List<ErrorResponse> = emptyList()
) {
    val error: String
        get() = when {
            // Null or empty errorMessages falls back to ErrorResponse descriptions; if both are
            // empty the result is an empty string.
            errorMessages.isNullOrEmpty() -> errors.joinToString("\n") { it.description }
            else -> errorMessages.joinToString("\n")
        }
}
