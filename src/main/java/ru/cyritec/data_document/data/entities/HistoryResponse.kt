/*
 * Wraps the list of history items under arrayData, defaulting to empty.
 */
package ru.cyritec.data_document.data.entities

import androidx.annotation.Keep

@Keep
data class HistoryResponse(
    val arrayData: List<HistoryItem> = emptyList()
)
