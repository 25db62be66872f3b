/*
 * Gives the same three calls as SmsDataSource but returns bare entities. On failure,
 * SmsNetworkRepoImpl puts the error code and message into the entity itself.
 */
package ru.cyritec.sms.datasource

import ru.cyritec.sms.entities.SmsItems
import ru.cyritec.sms.entities.SmsRequest
import ru.cyritec.sms.entities.SmsSaveResponse

interface SmsRepo {
    suspend fun getSms(idCompany: String, idAccount: String): SmsItems
    suspend fun getStatusSms(idCompany: String, idAccount: String): SmsSaveResponse
    suspend fun updateSms(
            idCompany: String,
            idAccount: String,
            type: Int,
            request: SmsRequest
    ): SmsSaveResponse
}
