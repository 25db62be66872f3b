/*
 * Returns the repository's purpose for a given payment entity, passing the call through without
 * extra logic.
 */
package ru.cyritec.input_master.domain

import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.purpose.PurposePaymentRepository

class GetPurposeUseCase(private val repository: PurposePaymentRepository) {
    fun getPurpose(payment: PaymentEntity) = repository.getPurpose(payment)
}
