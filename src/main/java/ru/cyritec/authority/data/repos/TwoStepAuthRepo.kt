/*
 * Declares the two-step authentication operations, sending an SMS for a session and confirming
 * one, each suspending and returning a Flow that yields the result.
 */
package ru.cyritec.authority.data.repos

import kotlinx.coroutines.flow.Flow

import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSms
import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSmsRequest
import ru.cyritec.authority.data.entities.two_step_auth.send_sms.SendSmsRequest
import ru.cyritec.authority.data.entities.two_step_auth.send_sms.SendSmsResponse

interface TwoStepAuthRepo {
    suspend fun confirmSms(request: ConfirmSmsRequest): Flow<ConfirmSms>
    suspend fun sendSms(request: SendSmsRequest): Flow<SendSmsResponse>
}
