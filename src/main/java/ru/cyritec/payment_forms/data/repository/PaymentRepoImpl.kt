/*
 * Implements PaymentRepo as a pass-through to PaymentRemoteDataSource. savePayment forwards all
 * five arguments by name and returns the data source's response as is, so choosing between create
 * and edit and mapping errors are left to the data source.
 */
package ru.cyritec.payment_forms.data.repository

import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment.PaymentRepo
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.payment_forms.data.datasource.remote.PaymentRemoteDataSource

internal class PaymentRepoImpl(private val remoteDataSource: PaymentRemoteDataSource) : PaymentRepo {

    override suspend fun savePayment(companyId: Long, payment: PaymentEntity, paymentType: Payment, editMode: Boolean, documentId: Long) = remoteDataSource.savePayment(
        companyId = companyId,
        payment = payment,
        paymentType = paymentType,
        editMode = editMode,
        documentId = documentId
    )

}
