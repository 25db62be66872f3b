/*
 * Implements MobileKeyRepo by wrapping each network data-source call in a cold flow that emits one
 * value and runs upstream on the IO dispatcher. Nothing is cached or shared between methods, and
 * the only state is the injected data source. Methods that take a Demand pass only its demandId
 * and clientCode along. Exceptions from the data source are not caught here, so they reach the
 * collector.
 */
package ru.cyritec.paycontrol_extensions.data.repo

import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.cyritec.paycontrol_extensions.data.entities.confirm.ConfirmData
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand
import ru.cyritec.paycontrol_extensions.data.entities.demands.KeysDemandsResponse
import ru.cyritec.paycontrol_extensions.data.repo.datasource.MobileKeyNetDS

class MobileKeyRepoImpl
    (
    private val dataSourceNet: MobileKeyNetDS,
) : MobileKeyRepo {

    override suspend fun confirmOrCancelKey(
        demand: Demand,
        smsCode: String,
        isAccepted: Boolean,
    ): Flow<Boolean> = flow {
        // The network call runs only when the flow is collected, and runs again on every new
        // collection.
        emit(
            dataSourceNet.confirmOrCancelKey(
                demand.demandId,
                demand.clientCode,
                smsCode,
                isAccepted
            )
        )
    }.flowOn(IO)


    override suspend fun getConfirmData(demandId: Int, clientCode: Int): Flow<ConfirmData> = flow {
        emit(dataSourceNet.getConfirmData(demandId, clientCode)
        )
    }.flowOn(IO)


    override suspend fun getKeyRequest(demand: Demand): Flow<String> = flow {
        emit(
            dataSourceNet.getKeyRequest(demand.demandId, demand.clientCode)
        )
    }.flowOn(IO)


    override suspend fun loadKeysDemands(): Flow<KeysDemandsResponse> =
        flow {
            emit(
                dataSourceNet.loadKeysDemands()
            )
        }.flowOn(IO)


    override suspend fun requestConfirmSms(demand: Demand, smsType: String): Flow<Boolean> =
        flow {
            // smsType is passed through unchanged.
            emit(
                dataSourceNet.requestConfirmSms(demand.demandId, demand.clientCode, smsType)
            )
        }.flowOn(IO)
}
