/*
 * Holds the tokens returned by a refresh; only id_token and scope are non-null, so callers must
 * null-check access_token and refresh_token.
 */
package ru.cyritec.base.data.network.data_refresh.entities

import androidx.annotation.Keep

@Keep
data class ReTokenResponse(
    val id_token: String,
    val access_token: String?,
    val token_type: String?,
    val expires_in: Long,
    val refresh_token: String?,
    val scope: String,
) {

}
