/*
 * Carries a registration result: ids and types, an optional ttl, and any per-property
 * RegisterError list.
 */
package ru.cyritec.sbp.data.service.response.registration

import androidx.annotation.Keep

@Keep
data class RegisterResponse(
    val id: Long,
    val documentType: Int,
    val documentVersion: Int = 1,
    val sourceType: Int,
    val ttl: Int? = null,
    val arrayData: List<RegisterError>? = null
)
