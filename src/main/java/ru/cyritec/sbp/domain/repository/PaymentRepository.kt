/*
 * Declares saving an SbpPayment, which streams back an SbpPaymentDocument instead of the payment.
 */
package ru.cyritec.sbp.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.sbp.domain.entity.SbpPayment
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument

interface PaymentRepository {
    fun save(payment: SbpPayment): Flow<SbpPaymentDocument>
}
