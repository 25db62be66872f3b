/*
 * Reports an outcome as a success flag, false by default, plus optional error messages.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class SetPswResponse(
        val errorMessages: List<String>? = null,
        val success: Boolean = false
) {
    /**
     * Null or empty errorMessages gives an empty string; ["a", "b"] gives "a\nb".
     */
    val error: String get() = errorMessages.orEmpty().joinToString("\n")
}
