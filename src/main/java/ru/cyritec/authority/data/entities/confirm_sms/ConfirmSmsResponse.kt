/*
 * Success body for SMS confirmation, carrying token data plus session and second-factor details,
 * with fields mapped from snake_case JSON keys.
 */
package ru.cyritec.authority.data.entities.confirm_sms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConfirmSmsResponse(
        @SerializedName("access_token") val accessToken: String?,
        @SerializedName("expires_in") val expiresIn: Long?,
        @SerializedName("token_type") val tokenType: String?,
        @SerializedName("refresh_token") val refreshToken : String?,
        @SerializedName("password_change_required") val passwordChangeRequired: Boolean?,
        @SerializedName("session_id") val sessionId: String?,
        @SerializedName("second_factor_type") val secondFactorType: String?,
        val scope: String?
)
