package ru.cyritec.operation.presentation.bottomSheet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity

/**
 * Преобразует поток документов в поток [PaymentEntity]
 *
 * @param upstream - поток документов
 * @return - [Flow] из [PaymentEntity]
 */
private fun OperationBottomSheetViewModel.documentsAsPayments(upstream: Flow<Any?>): Flow<PaymentEntity> =
    upstream.map { toPayment(it) }
