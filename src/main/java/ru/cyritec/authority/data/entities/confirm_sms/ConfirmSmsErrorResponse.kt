/*
 * Error body for SMS confirmation, read by Gson from snake_case JSON keys; every field is
 * nullable, so a missing key stays null.
 */
package ru.cyritec.authority.data.entities.confirm_sms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConfirmSmsErrorResponse(
    val error: String?,
    @SerializedName("error_description") val errorDescription: String?,
    @SerializedName("second_factor_invalid_attempt") val secondFactorInvalidAttempt : Int?,
    @SerializedName("lockout_duration") val lockoutDuration : Int?
)
