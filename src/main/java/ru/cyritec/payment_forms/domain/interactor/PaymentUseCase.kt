/*
 * Saves payments through PaymentRepo. Only four Payment kinds reach the repository; any other kind
 * gets a fixed error Response and the repository is not called. The four-argument overload is the
 * edit path and always sets editMode to true.
 */
package ru.cyritec.payment_forms.domain.interactor

import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.PaymentRepo
import ru.cyritec.base_interfaces.payment.PaymentResultWithErrors
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.base_interfaces.response.Response

class PaymentUseCase(
    private val paymentRepo: PaymentRepo
) {

    /**
     * Error code "-1" marks Payment kinds this use case does not forward; the message string is
     * returned as is.
     */
    private fun getStubError(): Response.Error =
        Response.Error(
            "-1",
            "\u041c\u0435\u0442\u043e\u0434 \u043d\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d"
        )

    /**
     * documentId defaults to 0 when omitted; companyId, editMode and documentId go to the
     * repository unchanged.
     */
    @Throws
    suspend fun savePayment(
        companyId: Long,
        payment: Payment,
        paymentData: PaymentEntity,
        editMode: Boolean,
        documentId: Long = 0
    ): Response<PaymentResultWithErrors?> {
        return when (payment) {
            // Example: Payment.INDIVIDUAL reaches paymentRepo.savePayment with paymentType =
            // INDIVIDUAL, while any Payment value outside these four falls through to else.
            Payment.LEGAL_ENTITY,
            Payment.INDIVIDUAL,
            Payment.PAYMENT_BUDGET,
            Payment.BETWEEN_ACCOUNTS -> {
                paymentRepo.savePayment(
                    companyId = companyId,
                    payment = paymentData,
                    paymentType = payment,
                    editMode = editMode,
                    documentId = documentId
                )
            }
            else -> getStubError()
        }
    }

    @Throws
    suspend fun savePayment(
        companyId: Long,
        payment: Payment,
        paymentData: PaymentEntity,
        documentId: Long
    ): Response<PaymentResultWithErrors?> {
        // This positional call depends on the parameter order companyId, payment, paymentData,
        // editMode, documentId of the overload above.
        return savePayment(companyId, payment, paymentData, true, documentId)
    }

}
