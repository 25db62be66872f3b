/*
 * Response envelope: a result code defaulting to 200, an optional message and an untyped payload.
 */
package ru.cyritec.base.data.network

import androidx.annotation.Keep

@Keep
data class ApiResponse(
    val resultCode: Int = 200,
    val resultMessage: String? = null,
    val resultObject: Any? = null
)
