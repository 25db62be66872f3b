/*
 * Pairs a token with grantType and inherits clientId and clientSecret defaults, which data-class
 * equality ignores.
 */
package ru.cyritec.base.data.network.data_refresh.entities

import androidx.annotation.Keep

@Keep
data class RefreshRequest(
    val token: String,
    val grantType: String = "refresh_token"
) : BaseTokenRequest() {

}
