/*
 * Wraps an optional list of strings under arrayData, defaulting to null.
 */
package ru.cyritec.data_document.data.entities

import androidx.annotation.Keep

@Keep
data class OperationButtons(
    val arrayData: List<String>? = null
)
