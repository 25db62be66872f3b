/*
 * Optional IDs and start/end strings default to null; typeStatement and request are required, and
 * request can be reassigned.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class StatementBody(
    val companyId: String? = null,
    val accountId: String? = null,
    val cardId: String? = null,
    val start: String? = null,
    val end: String? = null,
    val typeStatement: Int,
    var request: StatementRequest,
)
