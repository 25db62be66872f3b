/*
 * Gson-parsed response with a session id and second factor type, both nullable so absent JSON
 * fields become null.
 */
package ru.cyritec.authority.data.entities.two_step_auth.send_sms

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SendSmsResponse(
    @SerializedName("session_id")
    val sessionId: String?,
    @SerializedName("second_factor_type")
    val secondFactorType: String?
)
