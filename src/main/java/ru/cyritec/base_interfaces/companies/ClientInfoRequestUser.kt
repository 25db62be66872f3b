/*
 * Identifies one user and box within one company for a request.
 */
package ru.cyritec.base_interfaces.companies

import androidx.annotation.Keep

@Keep
data class ClientInfoRequestUser(
    val companyId: Long,
    val userId: Long,
    val boxId: Long
)
