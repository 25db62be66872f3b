/*
 * Saves a company's payment, given its payment type and an edit flag, and returns the result with
 * errors in the base Response wrapper.
 */
package ru.cyritec.payment_forms.data.datasource.remote

import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.PaymentResultWithErrors
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.response.Response

interface PaymentRemoteDataSource {
    /**
     * When the caller leaves out documentId, it is 0.
     */
    suspend fun savePayment(
        companyId: Long,
        payment: PaymentEntity,
        paymentType: Payment,
        editMode: Boolean,
        documentId: Long = 0
    ): Response<PaymentResultWithErrors>
}
