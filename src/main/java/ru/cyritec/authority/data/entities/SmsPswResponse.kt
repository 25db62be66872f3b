/*
 * Holds a recovery session id, a list of errors and a nullable lockout flag, and extends
 * BaseRestoreResponse.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class SmsPswResponse(
        val sessionRecoverId: String? = null,
        val errors: List<ErrorResponse> = emptyList(),
        val isLockedOut: Boolean? = false
) : BaseRestoreResponse() {
    val error: String get() {
        // Joins only the descriptions, one per line, and gives an empty string when errors is
        // empty.
        return errors.joinToString(separator = "\n") { it.description }
    }
}
