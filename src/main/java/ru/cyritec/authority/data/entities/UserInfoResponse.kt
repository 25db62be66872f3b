/*
 * Holds four optional string fields, each null when not set.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class UserInfoResponse(
        val sub: String? = null,
        val name: String? = null,
        val fio: String? = null,
        val principals: String? = null
)
