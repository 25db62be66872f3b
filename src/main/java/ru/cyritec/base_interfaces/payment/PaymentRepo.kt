/*
 * Declares a suspend call that saves a payment for a company and returns the saved result with any
 * validation errors; documentId defaults to 0.
 */
package ru.cyritec.base_interfaces.payment

import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.response.Response

interface PaymentRepo {

    suspend fun savePayment(companyId: Long,
                            payment: PaymentEntity,
                            paymentType: Payment,
                            editMode: Boolean,
                            documentId: Long = 0): Response<PaymentResultWithErrors>
}
