/*
 * Performs the two two-step authentication network calls through a client for TwoStepAuthAPI taken
 * from NetworkClient, turning Retrofit-style responses into results or TwoStepAuthException.
 * confirmSms maps a successful body to ConfirmSms.Success and a parsable error body to
 * ConfirmSms.Error. sendSms returns the body as is. Both methods fetch the client on every call.
 */
package ru.cyritec.authority.data.repos.datasources

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.cyritec.authority.TwoStepAuthAPI
import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSms
import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSmsErrorResponse
import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSmsRequest
import ru.cyritec.authority.data.entities.exception.TwoStepAuthException
import ru.cyritec.authority.data.entities.two_step_auth.send_sms.SendSmsRequest
import ru.cyritec.authority.data.entities.two_step_auth.send_sms.SendSmsResponse
import ru.cyritec.base.data.network.NetworkClient

class TwoStepAuthNetDS(private val retro: NetworkClient) {
    suspend fun confirmSms(request: ConfirmSmsRequest): ConfirmSms {
        val retroClient = retro.getClientSingle(TwoStepAuthAPI::class.java)
        val resp = retroClient.confirmSms(request)
        return if (resp.isSuccessful) {
            // A successful status with a null body is treated as a failure and carries the status
            // code and message.
            resp.body()?.let {
                ConfirmSms.Success(it)
            } ?: throw TwoStepAuthException(resp.code(), resp.message())
        } else {
            // The catch also intercepts the exception thrown inside the try and rethrows an
            // equivalent one. So any parse failure or null result, which an empty error body
            // yields, ends as TwoStepAuthException.
            try {
                val errorType = object : TypeToken<ConfirmSmsErrorResponse>() {}.type
                val errorResponse: ConfirmSmsErrorResponse? =
                    Gson().fromJson(resp.errorBody()?.charStream(), errorType)
                errorResponse?.let {
                    ConfirmSms.Error(
                        errorResponse
                    )
                } ?: throw TwoStepAuthException(resp.code(), resp.message())
            } catch (e: Exception) {
                throw TwoStepAuthException(resp.code(), resp.message())
            }
        }
    }

    suspend fun sendSms(request: SendSmsRequest): SendSmsResponse {
        val retroClient = retro.getClientSingle(TwoStepAuthAPI::class.java)
        val response = retroClient.sendSms(request)
        return if (response.isSuccessful) {
            response.body() ?: throw TwoStepAuthException(response.code(), response.message())
        } else {
            // Unlike confirmSms, the error body is not read here. A failed response reports only
            // its status code and message.
            throw TwoStepAuthException(response.code(), response.message())
        }
    }
}
