/*
 * Per-account import totals: document sum, imported, succeeded and failed counts, and the failed
 * items; the account and the list may be null.
 */
package ru.cyritec.import_pp.entities

import androidx.annotation.Keep

@Keep
data class StatisticsByAccount(
        val accountNumber: String?,
        val allDocumentSummCount: Double,
        val importedDocumentsCount: Int,
        val importSuccessCount: Int,
        val importFailedCount: Int,
        val failedItems: List<FailedItem>?
)
