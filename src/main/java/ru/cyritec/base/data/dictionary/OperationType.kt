/*
 * Serializable operation type record with optional icons; @Keep stops code shrinking from removing
 * or renaming it.
 */
package ru.cyritec.base.data.dictionary

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OperationType(
        val id: Long,
        val type: String,
        val group: String,
        val defaultIcon: String? = null,
        val iconsByType: List<IconByType>? = null
) : Serializable
