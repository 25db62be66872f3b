/*
 * Carries login credentials for a token request, with grant type defaulting to "password".
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep
import ru.cyritec.base.data.network.data_refresh.entities.BaseTokenRequest

@Keep
data class AuthRequest(
    val grantType: String = "password",
    val login: String,
    val psw: String
) : BaseTokenRequest()
