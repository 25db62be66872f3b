/*
 * Declares the three suspend calls for reading, checking and updating SMS settings, each keyed by
 * company and account id. Each call returns a result wrapper rather than a bare entity. SmsNetDS
 * implements it over HTTP, and SmsNetworkRepoImpl unwraps the results.
 */
package ru.cyritec.sms.datasource

import ru.cyritec.sms.entities.ApiSaveSmsResponse
import ru.cyritec.sms.entities.ApiSmsResponse
import ru.cyritec.sms.entities.ApiSmsStatusResponse
import ru.cyritec.sms.entities.SmsItems
import ru.cyritec.sms.entities.SmsRequest
import ru.cyritec.sms.entities.SmsSaveResponse

interface SmsDataSource {

    suspend fun getSms(
            idCompany: String,
            idAccount: String
    ): ApiSmsResponse<SmsItems>

    suspend fun getStatusSms(
            idCompany: String,
            idAccount: String
    ): ApiSmsStatusResponse<SmsSaveResponse>

    suspend fun updateSms(
            idCompany: String,
            idAccount: String,
            type: Int,
            request: SmsRequest
    ): ApiSaveSmsResponse<SmsSaveResponse>
}
