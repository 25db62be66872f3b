/*
 * Wraps a single suggested string value from a registration response.
 */
package ru.cyritec.sbp.data.service.response.registration

import androidx.annotation.Keep

@Keep
data class Suggestion(
    val value: String
)
