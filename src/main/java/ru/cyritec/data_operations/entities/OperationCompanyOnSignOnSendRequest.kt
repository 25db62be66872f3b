/*
 * Describes a company-scoped document query paged through take and offset, where every filter
 * except companyId is optional and defaults to null.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep

@Keep
data class OperationCompanyOnSignOnSendRequest(
    val companyId: Long,
    val take: Int? = null,
    val offset: Int? = null,
    val isForSign: Boolean? = null,
    val isForSend: Boolean? = null,
    val accountNumbers: List<String>? = null,
    val periodTypeId: Long? = null,
    val currency: List<String>? = null,
    val dateFrom: Long? = null,
    val dateTo: Long? = null,
    val fromSum: Double? = null,
    val toSum: Double? = null,
    val contractor: String? = null,
    val documentTypes: List<String>? = null
)
