/*
 * Sends a new SBP payment to the server and returns the resulting document as a flow. The payment
 * is mapped to a request, posted through the SBP API client, and the response is mapped to an
 * SbpPaymentDocument.
 */
package ru.cyritec.sbp.data.payment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.sbp.data.service.SbpAPI
import ru.cyritec.sbp.data.service.request.CreatePaymentRequest
import ru.cyritec.sbp.data.service.response.PaymentSbpResponse
import ru.cyritec.sbp.domain.entity.SbpPayment
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument
import ru.cyritec.sbp.domain.repository.PaymentRepository

class SbpPaymentRepositoryImpl(
    private val service: NetworkClient,
    private val requestMapper: Mapper<SbpPayment, CreatePaymentRequest>,
    private val responseMapper: Mapper<PaymentSbpResponse, SbpPaymentDocument>
) : PaymentRepository {

    /**
     * Nothing is sent until the flow is collected, and each collection posts the payment again.
     * flowOn runs the request mapping, the network call and the response mapping on the IO
     * dispatcher.
     */
    override fun save(payment: SbpPayment) = flowOf(payment)
        .map { requestMapper.transform(it) }
        .flatMapLatest {
            service.getClientSingle(SbpAPI::class.java)
                .createPayment(it)
                .asFlow()
        }
        .map(responseMapper::transform)
        .flowOn(Dispatchers.IO)
}
