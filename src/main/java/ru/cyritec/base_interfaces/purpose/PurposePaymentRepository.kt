/*
 * Contract for obtaining a payment's purpose text and resetting given text, both emitted as string
 * Flows.
 */
package ru.cyritec.base_interfaces.purpose

import kotlinx.coroutines.flow.Flow

import ru.cyritec.base_interfaces.payment.entities.PaymentEntity

interface PurposePaymentRepository {
    fun getPurpose(payment: PaymentEntity) : Flow<String>

    fun resetPurpose(text: String): Flow<String>
}
