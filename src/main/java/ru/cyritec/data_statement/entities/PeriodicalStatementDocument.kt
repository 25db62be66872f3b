/*
 * Immutable statement document record with IDs, source, Long creation time, nullable update time,
 * status, account settings and risk-agreement flag and text.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class PeriodicalStatementDocument(
    val documentId: Long,
    val externalDocumentId: Long,
    val documentType: Int,
    val documentVersion: Int,
    val sourceSystemId: Int,
    val externalSourceType: Int,
    val createDate: Long,
    val updateDate: Long?,
    val status: PeriodicalStatementDocumentStatus,
    val accountSettings : List<AccountSettings>,
    val informedRiskTaking : Boolean,
    val riskAgreementText : String
)
