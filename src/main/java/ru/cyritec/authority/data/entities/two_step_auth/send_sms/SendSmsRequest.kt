package ru.cyritec.authority.data.entities.two_step_auth.send_sms

import androidx.annotation.Keep

import db.b_2

@Keep
data class SendSmsRequest(
    @b_2("session_id")
    val sessionId: String
)
