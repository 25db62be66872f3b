package ru.cyritec.authority.data.entities.two_step_auth.send_sms

import androidx.annotation.Keep

import db.b_2

/**
 * Either field may be null, so readers must handle both missing.
 */
@Keep
data class SendSmsResponse(
    @b_2("session_id")
    val sessionId: String?,
    @b_2("second_factor_type")
    val secondFactorType: String?
)
