/*
 * Restore response carrying an optional recovery session id and error messages.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class EmailPhoneResponse(
    val sessionRecoverId: String? = null,
    val errorMessages: List<String> = emptyList()
) : BaseRestoreResponse() {
    /**
     * Puts each message on its own line, in list order.
     */
    val error: String
        get() = errorMessages.joinToString("\n")
}
