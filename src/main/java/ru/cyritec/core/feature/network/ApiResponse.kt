/*
 * Generic response wrapper with a result code, message and payload.
 */
package ru.cyritec.core.feature.network

import androidx.annotation.Keep

@Keep
data class ApiResponse<T>(
    val resultCode: Long,

    val resultMessage: String,

    val resultObject: T
)
