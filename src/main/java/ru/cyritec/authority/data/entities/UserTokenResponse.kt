/*
 * Holds an access-token reply as Gson maps it, renaming snake_case keys to camelCase properties;
 * every field is nullable, so any key missing from the reply stays null.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserTokenResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("expires_in") val expiresIn: Long?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("password_change_required") val passwordChangeRequired: Boolean?,
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("second_factor_type") val secondFactorType: String?,
    val scope: String?
)
