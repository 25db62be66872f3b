/*
 * Parameters for sharing an account statement over an optional date range. Both card flags default
 * to false, and requestSystem defaults to "53" unless the caller overrides it.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class StatementSharingRequest(
    val accountNumber: String? = null,
    val isCorporateCard: Boolean = false,
    val isCustomCard: Boolean = false,
    val dateFrom: Long? = null,
    val dateTo: Long? = null,
    val formatType: Long? = null,
    val ownerName: String? = null,
    val requestSystem: String = "53"
)
