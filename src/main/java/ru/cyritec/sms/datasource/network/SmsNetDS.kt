/*
 * Calls SmsAPI through the shared NetworkClient and maps each HTTP reply to the wrapper that
 * SmsDataSource returns. All three methods follow one pattern. A nonzero resultCode in the body
 * becomes Error with that code and message. A zero code with a non-null resultObject becomes
 * Success. Every other case, including an HTTP failure, an empty body or a missing resultObject,
 * falls through to Error with the raw HTTP status code and message.
 */
package ru.cyritec.sms.datasource.network

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.sms.SmsAPI
import ru.cyritec.sms.datasource.SmsDataSource
import ru.cyritec.sms.entities.ApiSaveSmsResponse
import ru.cyritec.sms.entities.ApiSmsResponse
import ru.cyritec.sms.entities.ApiSmsStatusResponse
import ru.cyritec.sms.entities.SmsItems
import ru.cyritec.sms.entities.SmsRequest
import ru.cyritec.sms.entities.SmsSaveResponse

class SmsNetDS(private val retro: NetworkClient) : SmsDataSource {

    override suspend fun getSms(
            idCompany: String,
            idAccount: String
    ): ApiSmsResponse<SmsItems> {
        val apiSms = retro.getClientSingle(SmsAPI::class.java)
        // An exception thrown by this call is not caught here and propagates out of the suspend
        // function.
        val request = apiSms.getSms(idCompany, idAccount)
        if (request.isSuccessful) {
            request.body()?.let {
                // A successful HTTP reply can still fail at the body level, where only resultCode
                // 0 means success; toInt keeps only the low 32 bits of a code outside Int range.
                if (it.resultCode != 0L) {
                    return ApiSmsResponse.Error(it.resultCode.toInt(), it.resultMessage)
                }
                it.resultObject?.let { sms ->
                    return ApiSmsResponse.Success(sms)
                }
            }
        }
        // This line is reached on HTTP failure, on a null body, or on resultCode 0 with a null
        // resultObject; in the last case an HTTP 200 and its message are reported as Error.
        return ApiSmsResponse.Error(request.raw().code, request.raw().message)
    }

    override suspend fun getStatusSms(
            idCompany: String,
            idAccount: String
    ): ApiSmsStatusResponse<SmsSaveResponse> {
        val apiSms = retro.getClientSingle(SmsAPI::class.java)
        val request = apiSms.getStatusSms(idCompany, idAccount)
        if (request.isSuccessful) {
            request.body()?.let {
                if (it.resultCode != 0L) {
                    return ApiSmsStatusResponse.Error(it.resultCode.toInt(), it.resultMessage)
                }
                it.resultObject?.let { sms ->
                    return ApiSmsStatusResponse.Success(sms)
                }
            }
        }
        return ApiSmsStatusResponse.Error(request.raw().code, request.raw().message)
    }

    override suspend fun updateSms(
            idCompany: String,
            idAccount: String,
            type: Int,
            request: SmsRequest
    ): ApiSaveSmsResponse<SmsSaveResponse> {
        val apiSms = retro.getClientSingle(SmsAPI::class.java)
        val requestSms = apiSms.updateSms(idCompany, idAccount, type, request)
        if (requestSms.isSuccessful) {
            requestSms.body()?.let {
                if (it.resultCode != 0L) {
                    return ApiSaveSmsResponse.Error(it.resultCode.toInt(), it.resultMessage)
                }
                it.resultObject?.let { sms ->
                    return ApiSaveSmsResponse.Success(sms)
                }
            }
        }
        // As in getSms, a successful reply without a resultObject still yields Error carrying the
        // HTTP status.
        return ApiSaveSmsResponse.Error(requestSms.raw().code, requestSms.raw().message)
    }
}
