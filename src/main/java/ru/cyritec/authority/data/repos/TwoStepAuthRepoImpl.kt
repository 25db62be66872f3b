/*
 * Implements the two-step authentication repository by forwarding each request to the injected
 * data source inside a cold flow that emits that single result. The upstream runs on the IO
 * dispatcher, so the blocking call stays off the collector's thread.
 */
package ru.cyritec.authority.data.repos

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSms
import ru.cyritec.authority.data.entities.confirm_sms.ConfirmSmsRequest
import ru.cyritec.authority.data.entities.two_step_auth.send_sms.SendSmsRequest
import ru.cyritec.authority.data.entities.two_step_auth.send_sms.SendSmsResponse
import ru.cyritec.authority.data.repos.datasources.TwoStepAuthNetDS

class TwoStepAuthRepoImpl(
    private val dataSource: TwoStepAuthNetDS
): TwoStepAuthRepo {

    /**
     * Nothing runs until collection; an exception from the data source reaches the collector as
     * the flow's error.
     */
    override suspend fun confirmSms(request: ConfirmSmsRequest): Flow<ConfirmSms> = flow {
        emit(dataSource.confirmSms(request))
    }.flowOn(Dispatchers.IO)

    override suspend fun sendSms(request: SendSmsRequest): Flow<SendSmsResponse> = flow {
        emit(dataSource.sendSms(request))
    }.flowOn(Dispatchers.IO)

}
