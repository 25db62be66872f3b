/*
 * Gson-serialized request body holding the session id under the JSON key session_id.
 */
package ru.cyritec.authority.data.entities.two_step_auth.send_sms

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SendSmsRequest(
    @SerializedName("session_id")
    val sessionId: String
)
