/*
 * Request body for a periodic document: only documentVersion is required, and every other field
 * defaults to null.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class PeriodicDocumentRequest(
    val documentVersion: Int,

    val sourceSystem: Int? = null,
    val accountSettings: List<AccountSettings>? = null,

    val informedRiskTaking: Boolean? = null,
    val riskAgreementText: String? = null,

    val externalDocumentId: Long? = null,
    val documentId: Long? = null
)
