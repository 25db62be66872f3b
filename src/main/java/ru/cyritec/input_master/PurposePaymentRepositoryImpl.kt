/*
 * Builds cold flows that each make one purpose-text request and emit the resulting string. A null
 * or empty purpose becomes a NullPointerException, which reaches the collector as a flow error.
 * flowOn moves the network call and mapping onto Dispatchers.IO. getPurpose also trims leading
 * whitespace.
 */
package ru.cyritec.input_master

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.payment.entities.PurposeEntity
import ru.cyritec.base_interfaces.purpose.PurposePaymentRepository
import ru.cyritec.base_interfaces.response.asFlow

class PurposePaymentRepositoryImpl(private val retro: NetworkClient) : PurposePaymentRepository {
    /**
     * The source holds one element, so each collection sends exactly one request.
     */
    override fun getPurpose(payment: PaymentEntity): Flow<String> = flowOf(payment)
        .flatMapLatest { retro.getClientSingle(DocumentParametersAPI::class.java).getPurposeText(it).asFlow() }
        // An empty purpose is treated the same as a missing one
        .map { if (it.purpose.isNullOrEmpty()) throw NullPointerException() else it.purpose.orEmpty() }
        .map { it.trimStart() }
        .flowOn(Dispatchers.IO)

    /**
     * Unlike getPurpose, the returned text keeps any leading whitespace.
     */
    override fun resetPurpose(text: String): Flow<String> =
        flowOf(PurposeEntity(text)).flatMapLatest {
            retro.getClientSingle(DocumentParametersAPI::class.java).resetPurposeText(it).asFlow()
        }
            .map { if (it.purpose.isNullOrEmpty()) throw NullPointerException() else it.purpose.orEmpty() }
            .flowOn(Dispatchers.IO)
}
