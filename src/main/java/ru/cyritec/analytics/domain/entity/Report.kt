/*
 * Bundles an optional category, message, throwable and string map for one error report.
 */
package ru.cyritec.analytics.domain.entity

import androidx.annotation.Keep

@Keep
data class Report(
    val category: CrachCategory? = null,
    val message: String? = null,
    val error: Throwable? = null,
    val data: Map<String, String>? = null
)
