package ru.cyritec.paycontrol_extensions.data.repo

import kotlinx.coroutines.flow.Flow
import ru.cyritec.paycontrol_extensions.data.entities.confirm.ConfirmData
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand
import ru.cyritec.paycontrol_extensions.data.entities.demands.KeysDemandsResponse

/**
 * Each call returns a flow rather than a result. The implementation makes the request only when
 * the flow is collected and emits exactly one value, so collect it once per request.
 */
interface MobileKeyRepo {

    /**
     * По переданной заявке demand запросить запрос ключа
     */
    suspend fun getKeyRequest(demand: Demand): Flow<String>

    /**
     * По переданной заявке demand запрашивает смс код указанного типа для подтверждения
     */
    suspend fun requestConfirmSms(demand: Demand, smsType: String): Flow<Boolean>

    /**
     * Подтвердить или отменить ключ по заявке demand со смс-кодом
     */
    suspend fun confirmOrCancelKey(demand: Demand, smsCode: String, isAccepted: Boolean):
            Flow<Boolean>

    /**
     * Загрузить заявки по ключам
     */
    suspend fun loadKeysDemands(): Flow<KeysDemandsResponse>

    /**
     * Данные для подтверждения заявки
     */
    suspend fun getConfirmData(demandId: Int, clientCode: Int): Flow<ConfirmData>
}
