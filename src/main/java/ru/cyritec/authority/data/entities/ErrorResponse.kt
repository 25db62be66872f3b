/*
 * Holds one error entry as a code and a description; SmsPswResponse joins only the descriptions.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class ErrorResponse(
        val code: String,
        val description: String
)
