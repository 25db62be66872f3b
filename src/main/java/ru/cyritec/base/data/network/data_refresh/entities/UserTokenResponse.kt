/*
 * Holds a user token response; every field is non-null, unlike ReTokenResponse, and it adds
 * password_change_required and session_id.
 */
package ru.cyritec.base.data.network.data_refresh.entities

import androidx.annotation.Keep

@Keep
data class UserTokenResponse(
    val access_token: String,
    val token_type: String,
    val expires_in: Long,
    val refresh_token: String,
    val scope: String,
    val password_change_required: Boolean,
    val session_id: String
)
