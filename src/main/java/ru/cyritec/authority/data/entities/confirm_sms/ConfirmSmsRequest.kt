/*
 * Request body sending session_id and code, both declared non-null.
 */
package ru.cyritec.authority.data.entities.confirm_sms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConfirmSmsRequest(
        @SerializedName("session_id") val sessionId: String,
        val code : String
)
