/*
 * Builds SbpPaymentRepositoryImpl from the NetworkClient and two mappers resolved from the
 * container: one turns an outgoing SbpPayment into a CreatePaymentRequest, the other turns a
 * PaymentSbpResponse into an SbpPaymentDocument.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.data.payment.SbpPaymentRepositoryImpl
import ru.cyritec.sbp.data.service.response.PaymentSbpResponse
import ru.cyritec.sbp.domain.entity.SbpPayment
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument
import ru.cyritec.sbp.data.service.request.CreatePaymentRequest

internal object SbpPaymentRepositoryImplFactory : (NoArgBindingDI<*>) -> SbpPaymentRepositoryImpl {
    override fun invoke(singleton: NoArgBindingDI<*>): SbpPaymentRepositoryImpl {
        val client: NetworkClient = singleton.instance()
        // Both mappers share the Mapper type and differ only in type arguments, so each is found
        // by its declared generic type and passed to the constructor in its own position.
        val mapper: Mapper<SbpPayment, CreatePaymentRequest> = singleton.instance()
        val responseMapper: Mapper<PaymentSbpResponse, SbpPaymentDocument> = singleton.instance()
        return SbpPaymentRepositoryImpl(client, mapper, responseMapper)
    }
}
