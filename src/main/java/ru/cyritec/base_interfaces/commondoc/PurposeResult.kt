/*
 * Wraps a single purpose text, which may be null.
 */
package ru.cyritec.base_interfaces.commondoc

import androidx.annotation.Keep

@Keep
data class PurposeResult(
    val purpose: String?
)
