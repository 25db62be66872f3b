/*
 * Passes each SMS fetch, status lookup and update for a company and account pair straight to the
 * injected repository, returning its result unchanged with no caching, validation or error
 * handling.
 */
package ru.cyritec.sms.domain

import ru.cyritec.sms.datasource.SmsRepo
import ru.cyritec.sms.entities.SmsItems
import ru.cyritec.sms.entities.SmsRequest
import ru.cyritec.sms.entities.SmsSaveResponse

class SmsUseCase(private val repo: SmsRepo) {
    suspend fun getSms(idCompany: String, idAccount: String): SmsItems = repo.getSms(idCompany, idAccount)

    suspend fun getSmsStatus(idCompany: String, idAccount: String): SmsSaveResponse = repo.getStatusSms(idCompany, idAccount)

    /**
     * The type code is forwarded as is; any meaning it has is decided by the repository.
     */
    suspend fun updateSms(idCompany: String, idAccount: String, type: Int, request: SmsRequest): SmsSaveResponse {
        return repo.updateSms(
            idCompany,
            idAccount,
            type,
            request
        )
    }
}
