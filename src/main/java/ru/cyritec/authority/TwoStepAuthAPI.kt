/*
 * Declares a Retrofit service with two suspend POST calls, each sending a request object as the
 * body and returning the raw Retrofit Response.
 */
package ru.cyritec.authority

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSmsRequest
import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSmsResponse
import ru.cyritec.authority.data.entities.two_step_auth.send_sms.SendSmsRequest
import ru.cyritec.authority.data.entities.two_step_auth.send_sms.SendSmsResponse

interface TwoStepAuthAPI {

    /**
     * Because the return type is Response, non-2xx statuses come back as a result and do not
     * throw, so callers must check isSuccessful themselves.
     */
    @POST("/vbo-api/identity/v2/connect/token/sms")
    suspend fun sendSms(@Body request: SendSmsRequest): Response<SendSmsResponse>

    @POST("/vbo-api/identity/v2/connect/token/sms/confirm")
    suspend fun confirmSms(@Body request: ConfirmSmsRequest): Response<ConfirmSmsResponse>
}
